// Stand-in for the Sentry Android gesture listener (io.sentry.android.core.internal.gestures): only the members this project calls.
package io.sentry.android.core.internal.gestures;

import io.sentry.ITransaction;
import io.sentry.SentryOptions;

public final class g_2 {
    public final SentryOptions a;
    /** The transaction the last gesture started. */
    public ITransaction e;

    public g_2(SentryOptions options) {
        a = options;
    }
}
