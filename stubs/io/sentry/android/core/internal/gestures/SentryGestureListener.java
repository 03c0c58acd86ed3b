// Stand-in for the Sentry Android gesture listener (io.sentry.android.core.internal.gestures): only the members this project calls.
package io.sentry.android.core.internal.gestures;

import io.sentry.ITransaction;
import io.sentry.SentryOptions;

public final class SentryGestureListener {
    public final SentryOptions options;
    /** The transaction the last gesture started. */
    public ITransaction activeTransaction;

    public SentryGestureListener(SentryOptions options) {
        this.options = options;
    }
}
