// Stand-in for the Sentry Android entry point (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import io.sentry.IScope;
import io.sentry.Session;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SentryAndroid {
    /** Raises the flag when the scope holds a started session. */
    public static void b(AtomicBoolean sessionStarted, IScope scope) {
        Session session = scope.getSession();
        if (session != null && session.started != null) {
            sessionStarted.set(true);
        }
    }
}
