// Stand-in for a Sentry SDK cache that keeps its options (io.sentry.cache): only the members this project calls.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class a_2 {
    public final SentryOptions a;

    public a_2(SentryOptions options) {
        a = options;
    }
}
