// Stand-in for the Sentry Android user feedback form (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import io.sentry.SentryFeedbackOptions;

/** The feedback dialog; screenshotUri is the attached screenshot. */
public class SentryUserFeedbackDialog extends Dialog {
    public final SentryFeedbackOptions feedbackOptions;
    public Uri screenshotUri;

    public SentryUserFeedbackDialog(Context context, SentryFeedbackOptions options) {
        super(context);
        feedbackOptions = options;
    }
}
