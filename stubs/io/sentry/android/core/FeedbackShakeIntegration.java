// Stand-in for the Sentry Android shake-to-report integration (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import android.app.Activity;
import io.sentry.SentryOptions;
import java.lang.ref.WeakReference;

public final class FeedbackShakeIntegration {
    /** Options, set once registered. */
    public SentryOptions c;
    /** Whether shake detection runs. */
    public boolean d;
    /** The resumed activity. */
    public WeakReference<Activity> e;
    /** The form last shown. */
    public F0_2 f;

    /** Whether a form is already showing over activity. */
    public boolean d(Activity activity) {
        return f != null && f.isShowing() && f.getOwnerActivity() == activity;
    }
}
