// Stand-in for the Sentry Android user feedback form (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import io.sentry.SentryFeedbackOptions;

/** The feedback dialog; t is the attached screenshot. */
public class F0_2 extends Dialog {
    public final SentryFeedbackOptions e;
    public Uri t;

    public F0_2(Context context, SentryFeedbackOptions options) {
        super(context);
        e = options;
    }
}
