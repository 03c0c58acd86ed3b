package app.scopes

import app.diagnostics.CallbackDispatcher
import io.sentry.IScope
import io.sentry.Scope
import io.sentry.android.core.internal.gestures.SentryGestureListener

/**
 * Clears the scope's transaction when it is the very one the gesture listener started: the
 * listener branch of CallbackDispatcher.accept. The project creates it with tag 7 only.
 */
class TransactionTask(val tag: Int, listener: SentryGestureListener, scope: IScope) :
    Scope.IWithTransaction by CallbackDispatcher(tag, listener, scope)
