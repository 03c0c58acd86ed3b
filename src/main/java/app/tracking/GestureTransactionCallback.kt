package app.tracking

import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.SentryLevel
import io.sentry.android.core.internal.gestures.SentryGestureListener

/** Binds the transaction a gesture started to the scope, unless the scope already has one. */
class GestureTransactionCallback(
    private val listener: SentryGestureListener,
    private val scope: IScope,
    private val transaction: ITransaction
) : Scope.IWithTransaction {

    override fun accept(current: ITransaction?) {
        if (current == null) {
            scope.setTransaction(transaction)
        } else {
            listener.options.getLogger().log(
                SentryLevel.DEBUG,
                "Transaction won't be bound to the Scope since there's one already in there."
            )
        }
    }
}
