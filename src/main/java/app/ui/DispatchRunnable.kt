package app.ui

import android.app.Activity
import io.sentry.android.core.F0_2

/** Shows the feedback form over the activity; run on the UI thread. The project uses tag 22 only. */
class DispatchRunnable(val tag: Int, private val form: F0_2, private val activity: Activity) : Runnable {

    override fun run() {
        form.setOwnerActivity(activity)
        form.show()
    }
}
