package app.runnables

import android.app.Activity
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryUserFeedbackDialog

/**
 * Opens a new feedback form over the activity after a shake and records it on the integration;
 * run on the UI thread. The project uses tag 21 only.
 */
class TaggedRunnable(
    val tag: Int,
    private val integration: FeedbackShakeIntegration,
    private val activity: Activity
) : Runnable {

    override fun run() {
        val form = SentryUserFeedbackDialog(activity, integration.options.getFeedbackOptions())
        form.setOwnerActivity(activity)
        integration.dialog = form
        form.show()
    }
}
