// Stand-in for the Sentry SDK's scope cache observer (io.sentry.cache): only the members this project calls.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class PersistingScopeObserver {
    public final SentryOptions a;

    public PersistingScopeObserver(SentryOptions options) {
        a = options;
    }
}
