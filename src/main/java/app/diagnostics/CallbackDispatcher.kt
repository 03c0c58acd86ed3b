/*
 * Bundles unrelated callbacks into one class that implements several Sentry, Firebase component
 * and Play services task interfaces. Each method casts target and argument to the types it needs,
 * so an instance works only through the interface its creator paired with those values, and a
 * mismatch throws ClassCastException. Only onComplete, run and the transaction accept use kind to
 * choose a variant. The three constructor values never change and are the only state.
 */
package app.diagnostics

import app.bridge.BridgeValue
import app.codec.ComponentSource
import app.codec.ReportConverter
import app.components.ComponentProvider
import app.core.Result
import app.keys.KeyData
import app.registry.ValueKind
import app.reporting.ResultCallback
import app.reporting.TaskRelay
import app.tasks.TaskFailures
import app.tracking.GestureTransactionCallback
import app.ui.DispatchRunnable
import app.versions.VersionEntry

import android.app.Activity
import android.content.Context
import android.os.Build

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar

import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.J_2
import io.sentry.JsonObjectReader
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.SentryTracer
import io.sentry.android.core.SentryUserFeedbackDialog
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.core.x0
import io.sentry.flutter.SentryFlutterPlugin
import io.sentry.protocol.SentryId

import java.lang.ref.WeakReference
import java.security.GeneralSecurityException

/** Shared callback whose behaviour is selected by [kind]. */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : J_2, Scope.IWithTransaction, x0, ScopeCallback,
    Scope.IWithPropagationContext, ComponentProvider, OnCompleteListener<Any?> {

    /**
     * The UI work is posted only when the on-shake check on the current feedback options returns
     * false and the weakly held activity is still alive. A collected, finishing or destroyed
     * activity makes the call do nothing.
     */
    override fun a() {
        val target = target as SentryUserFeedbackDialog
        if (!Sentry.getCurrentScopes().getOptions().getFeedbackOptions().x.isOnShakeEnabled()) {
            val activity = (argument as WeakReference<*>).get() as Activity?
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.runOnUiThread(DispatchRunnable(22, target, activity))
            }
        }
    }

    // Fills a still mutable baggage from the scope and the options, then freezes it.
    override fun accept(propagationContext: PropagationContext) {
        val baggage = propagationContext.baggage
        // A frozen baggage is left untouched, so only the first call on a given baggage fills it.
        if (baggage.mutable) {
            val scope = target as IScope
            val scopeContext = scope.getPropagationContext()
            val replayId = scope.getReplayId()
            baggage.set("sentry-trace_id", scopeContext.traceId.toString())
            val options = argument as SentryOptions
            baggage.set("sentry-public_key", options.retrieveParsedDsn().publicKey)
            baggage.set("sentry-release", options.getRelease())
            baggage.set("sentry-environment", options.getEnvironment())
            // An empty replay id is not written, so that entry keeps any value it already had.
            if (SentryId.EMPTY_ID != replayId) {
                baggage.set("sentry-replay_id", replayId.toString())
            }
            baggage.set("sentry-org_id", options.getEffectiveOrgId())
            baggage.set("sentry-transaction", null)
            // Still true here because nothing above clears the flag. It guards sampleRate, which
            // is reset only on a mutable baggage.
            if (baggage.mutable) {
                baggage.sampleRate = null
            }
            baggage.set("sentry-sampled", null)
            baggage.mutable = false
        }
    }

    @Throws(GeneralSecurityException::class)
    fun encryptValue(key: KeyData): Any? {
        // Hands the key's serialized form and the parameters from argument to the builder. Any
        // GeneralSecurityException from build reaches the caller.
        return (target as PrimitiveBuilder).build(key.serialized(),
            (argument as ParameterSource).get())
    }

    // Reports one value about the app or device, picked by the component's id.
    override fun create(source: ComponentSource): Any {
        val context = source.get(Context::class.java) as Context
        val packageManager = context.packageManager
        // Ids 14 and 15 give the target and minimum SDK levels, 16 gives the form factor, and any
        // other id gives the installer package passed through FirebaseCommonRegistrar.a. Each
        // falls back to an empty string when its source is missing.
        val value: String = when ((argument as ValueKind).id) {
            14 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            15 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }
            // The checks run in order and the first match wins, so a device that reports both
            // television and watch features yields tv. Embedded is only checked on Android O and
            // later.
            16 -> when {
                packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                else -> ""
            }
            else -> {
                val installerPackageName = packageManager.getInstallerPackageName(context.packageName)
                if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
        return VersionEntry(target as String, value)
    }

    // Returns whole numbers as Int, everything else as Double.
    override fun g(): Any {
        val d = (argument as JsonObjectReader).u()
        // toInt truncates and clamps to the Int range. So 3.0 gives 3 as an Int, while 3.5
        // (truncated to 3) and 1e10 (clamped to Int.MAX_VALUE) fail the comparison and stay
        // Double.
        val i = d.toInt()
        return when {
            i.toDouble() == d -> i
            else -> d
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // These kinds and the next group both take the callback from argument and differ only
            // in whether TaskRelay.relayValue or relayCompletion receives the task.
            11, 15, 16, 17, 19, 20, 21 -> {
                val callback = argument as ResultCallback
                TaskRelay.relayValue(task, callback)
            }

            12, 13, 14, 18, 22, 23 -> {
                val callback = argument as ResultCallback
                TaskRelay.relayCompletion(task, callback)
            }

            else -> {
                // Any other kind takes the callback from target and, on success, reports the
                // argument converted by ReportConverter. A null conversion makes the !! throw
                // NullPointerException.
                val callback = target as ResultCallback
                if (task.isSuccessful) {
                    val report = ReportConverter.toReport(argument as BridgeValue)!!
                    callback.invoke(Result.success(report))
                } else {
                    callback.invoke(TaskFailures.failureOf(task))
                }
            }
        }
    }

    override fun run(scope: IScope) {
        when (kind) {
            // Kind 6 wraps the listener, the scope and the argument's transaction into a
            // GestureTransactionCallback applied to the scope's transaction. Any other kind hands
            // target as a String, argument and scope to the plugin's companion.
            6 -> {
                val listener = target as SentryGestureListener
                scope.withTransaction(GestureTransactionCallback(listener, scope, argument as ITransaction))
            }
            else -> SentryFlutterPlugin.Companion.c(target as String, argument, scope)
        }
    }

    // Clears the scope's transaction when it is the one this callback tracks.
    override fun accept(transaction: ITransaction?) {
        val scope = argument
        when (kind) {
            3 -> {
                // Compared by identity, so only that exact instance clears the scope. Kinds 3 and
                // 4 compare with target itself, other kinds with its activeTransaction.
                if (transaction === target as SentryTracer) {
                    (scope as IScope).clearTransaction()
                }
            }
            4 -> {
                if (transaction === target as ITransaction) {
                    (scope as IScope).clearTransaction()
                }
            }
            else -> {
                // Each kind other than 3 and 4 reads the listener's activeTransaction at call
                // time. If both it and the given transaction are null, the identity check holds
                // and the scope is cleared.
                if (transaction === (target as SentryGestureListener).activeTransaction) {
                    (scope as IScope).clearTransaction()
                }
            }
        }
    }
}
