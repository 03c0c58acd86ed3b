// Stand-in for the Sentry SDK's user feedback options (io.sentry): only the members this project calls.
package io.sentry;

public final class SentryFeedbackOptions {
    /** Label of the screenshot button once a screenshot is attached. */
    public CharSequence u = "Remove screenshot";
    /** Toast text for a screenshot over the attachment size limit. */
    public CharSequence v = "The selected screenshot is too large";
    public final Shake x = new Shake();

    /** Whether shaking the device opens the feedback form. */
    public static final class Shake {
        public boolean a;

        public boolean isOnShakeEnabled() {
            return a;
        }
    }
}
