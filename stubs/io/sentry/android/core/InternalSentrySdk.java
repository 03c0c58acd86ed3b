// Stand-in for the Sentry Android internal SDK helpers (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import io.sentry.IScope;
import io.sentry.Session;
import java.util.concurrent.atomic.AtomicReference;

public final class InternalSentrySdk {
    /** Hands out the scope's current session. */
    public static void f(AtomicReference<Session> session, IScope scope) {
        session.set(scope.getSession());
    }
}
