// Stand-in for the Sentry Android shake-to-report integration (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import android.app.Activity;
import io.sentry.SentryOptions;
import java.lang.ref.WeakReference;

public final class FeedbackShakeIntegration {
    /** Options, set once registered. */
    public SentryOptions options;
    /** Whether shake detection runs. */
    public boolean shakeDetectionRunning;
    /** The resumed activity. */
    public WeakReference<Activity> currentActivity;
    /** The form last shown. */
    public SentryUserFeedbackDialog dialog;

    /** Whether a form is already showing over activity. */
    public boolean isDialogShowing(Activity activity) {
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity;
    }
}
