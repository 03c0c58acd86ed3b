package app.ui

import android.app.Activity
import io.sentry.android.core.SentryUserFeedbackDialog

/** Shows the feedback form over the activity; run on the UI thread. The project uses tag 22 only. */
class DispatchRunnable(val tag: Int, private val form: SentryUserFeedbackDialog, private val activity: Activity) : Runnable {

    override fun run() {
        form.setOwnerActivity(activity)
        form.show()
    }
}
