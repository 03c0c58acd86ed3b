package app.scopes

import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.android.core.internal.gestures.g_2

/**
 * Clears the scope's transaction when it is the very one the gesture listener started. The
 * project creates it with tag 7 only.
 */
class TransactionTask(val tag: Int, private val listener: g_2, private val scope: IScope) : Scope.IWithTransaction {

    override fun accept(transaction: ITransaction?) {
        if (transaction === listener.e) {
            scope.clearTransaction()
        }
    }
}
