/*
 * Bundles many unrelated callback roles into one class: each method casts target to the type its
 * branch expects, and in create, evaluate, onSuccess and run the constructor's tag picks which
 * branch runs, while the other methods ignore tag. The listeners cover Play services task results,
 * Sentry scope, span and lazy-value hooks, a component factory and a result callback. A tag and
 * target pair therefore has to match the branch it reaches, since a mismatched target fails its
 * cast only when the callback fires. The only state held is the two constructor values, so one
 * instance can be invoked repeatedly.
 */
package app.callback

import app.codec.ComponentContainer
import app.codec.ErrorCodes
import app.components.ComponentFactory
import app.components.QualifiedKey
import app.converters.BreadcrumbConverter
import app.core.PlatformApp
import app.handlers.SuccessHandler
import app.heartbeat.HeartBeatConsumer
import app.heartbeat.HeartBeatController
import app.location.LastLocationRequest
import app.platform.UserAgentPublisher
import app.relay.ResultRelay
import app.results.ResultCallback
import app.runnables.TaggedRunnable
import app.scopes.TransactionTask
import app.settings.SettingsResponse
import app.settings.SettingsStates
import app.tasks.TaggedTask
import app.text.StringHelpers
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import io.sentry.CompositePerformanceCollector
import io.sentry.E0_2
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryFeedbackOptions
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SentryTracer
import io.sentry.Session
import io.sentry.Span
import io.sentry.SpanFinishedCallback
import io.sentry.TransactionOptions
import io.sentry.android.core.AppState
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.InternalSentrySdk
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryPerformanceProvider
import io.sentry.android.core.SentryUserFeedbackDialog
import io.sentry.android.core.f0_2
import io.sentry.android.core.x0
import io.sentry.b1_2
import io.sentry.cache.PersistingScopeObserver
import io.sentry.protocol.SentryId
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/**
 * Shared callback implementation; [tag] selects which behaviour applies to [target].
 */
class TaggedCallback(val target: Any?, val tag: Int) : OnCompleteListener<Any?>, OnSuccessListener<Any?>, OnFailureListener,
    ComponentFactory<Any?>, SpanFinishedCallback, x0, ScopeCallback, ResultCallback<Any?>, io.sentry.util.LazyEvaluator.Evaluator<Any?>,
    Scope.IWithPropagationContext {

    /**
     * Tag 26 reaches the default branch of evaluate(), which passes the logger stored in target with the
     * class name.
     */
    constructor(classLoader: io.sentry.util.LoadClass?, logger: ILogger?) : this(logger, 26)

    /**
     * Reads the integration's weakly held current activity and, when all the checks below pass,
     * hands TaggedRunnable tag 21 to runOnUiThread, which runs it at once when already on the UI
     * thread and otherwise queues it.
     */
    override fun a() {
        val integration: FeedbackShakeIntegration = target as FeedbackShakeIntegration
        val weakReference: Reference<*>? = integration.currentActivity
        // The referent may already have been cleared, in which case get() yields null and nothing
        // is posted.
        val activity: Activity? = if (weakReference != null) weakReference.get() as Activity? else null
        val inBackground: Boolean? = AppState.instance.inBackground
        // Proceeds only while the weakly held activity is still reachable, options are set, shake
        // detection runs, no dialog shows over the activity and the app is not known to be in the
        // background. A null inBackground counts as not in the background.
        if (activity != null && integration.options != null && integration.shakeDetectionRunning && !integration.isDialogShowing(activity) && true != inBackground) {
            activity.runOnUiThread(TaggedRunnable(21, integration, activity))
        }
    }

    /**
     * Replaces the scope's propagation context with a freshly created PropagationContext.
     */
    override fun accept(propagationContext: PropagationContext) {
        (target as IScope).setPropagationContext(PropagationContext())
    }

    /**
     * Called with each finished span of the SentryTracer held in target; it decides whether that
     * span's completion should also finish the whole transaction.
     */
    override fun execute(span: Span) {
        val transaction: SentryTracer = target as SentryTracer
        val collector: CompositePerformanceCollector? = transaction.compositePerformanceCollector
        collector?.onSpanFinished(span)
        val finishStatus: SentryTracer.FinishStatus = transaction.finishStatus
        val options: TransactionOptions = transaction.transactionOptions
        // The collector is told about the span first, whatever happens next. Without an idle
        // timeout, the transaction finishes with finishStatus.spanStatus only when
        // finishStatus.isFinishing is set.
        if (options.idleTimeout != null) {
            if (options.waitForChildren) {
                // Wait until every child span has finished
                for (next: Span in transaction.children) {
                    // A child counts as done when it is finished or has a finish date. One child
                    // that is neither returns here, so finish() runs only after the last child ends.
                    if (!next.finished && next.finishDate == null) {
                        return
                    }
                }
            }
            // Reached either when waitForChildren is off, so the first span to finish ends an idle
            // transaction, or once every child is done. For example, with three children, the
            // calls for the first two return early and only the call for the last one gets here.
            transaction.finish()
        } else if (finishStatus.isFinishing) {
            transaction.finish(finishStatus.spanStatus, null)
        }
    }

    /**
     * Tag 11 hands back the stored target itself as the component instance; every other tag builds
     * a HeartBeatController from the container, with target used as the qualified key for the
     * Executor it needs.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (tag) {
            11 -> target
            else -> HeartBeatController(
                container.get(Context::class.java),
                container.get(PlatformApp::class.java).getPersistenceKey(),
                container.setOf(QualifiedKey.unqualified(HeartBeatConsumer::class.java)),
                container.getProvider(UserAgentPublisher::class.java),
                container.getQualified(target as QualifiedKey<*>) as Executor
            )
        }
    }

    /**
     * Takes the picked screenshot Uri, checks its byte size against the options' attachment limit,
     * then either stores it on the form and relabels the button, or drops it and shows a toast. A
     * null result leaves the form and button untouched.
     */
    override fun onResult(result: Any?) {
        val uri: Uri? = result as Uri?
        if (uri == null) {
            return
        }
        val pickerCallback: io.sentry.android.core.f_2 = target as io.sentry.android.core.f_2
        val options: SentryOptions = pickerCallback.options as SentryOptions
        val form: SentryUserFeedbackDialog = pickerCallback.form as SentryUserFeedbackDialog
        val contentResolver: ContentResolver = form.getContext().getContentResolver()
        var size: Long
        try {
            // The size stays -1 when the query returns no cursor, the cursor has no first row, or
            // the "_size" column is missing or null.
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            var found: Long = -1L
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex: Int = it.getColumnIndex("_size")
                    if (columnIndex != -1 && !it.isNull(columnIndex)) {
                        found = it.getLong(columnIndex)
                    }
                }
            }
            size = found
        } catch (th: Throwable) {
            io.sentry.util.a_2.t(th)
            options.getLogger()
                .log(
                    SentryLevel.WARNING,
                    "Unable to determine the size of the selected screenshot, the attachment size limit is applied when the feedback is captured.",
                    th
                )
            // Because -1 is never larger than a non-negative limit, an unknown size keeps the
            // screenshot, and the limit is applied later at capture as the log message states.
            size = -1L
        }
        val maxAttachmentSize: Long = options.getMaxAttachmentSize()
        val feedbackOptions: SentryFeedbackOptions = form.feedbackOptions
        // Only a strictly larger file is dropped; a size equal to the limit is kept. On a drop,
        // the toast is shown and the earlier form.screenshotUri is left unchanged.
        if (size > maxAttachmentSize) {
            options.getLogger()
                .log(
                    SentryLevel.WARNING,
                    "Selected screenshot is larger than the maxAttachmentSize of %d bytes, dropping it.",
                    options.getMaxAttachmentSize()
                )
            Toast.makeText(form.getContext(), feedbackOptions.v, Toast.LENGTH_SHORT).show()
        } else {
            form.screenshotUri = uri
            (pickerCallback.button as Button).setText(feedbackOptions.u)
        }
    }

    /**
     * Each tag produces a different lazily computed value: tag 18 returns the target itself, tag
     * 23 a serializer, and tag 24 the breadcrumb queue. Tag 26, and any other tag without its own
     * branch, returns the Boolean from isClassAvailable for the frame metrics aggregator class.
     */
    override fun evaluate(): Any? {
        return when (tag) {
            18 -> {
                SentryPerformanceProvider.f
                target as b1_2
            }
            23 -> (target as io.sentry.cache.a_2).a.getSerializer()
            24 -> {
                val persistingScopeObserver: PersistingScopeObserver = target as PersistingScopeObserver
                val sentryOptions: SentryOptions = persistingScopeObserver.a
                // Looks up the ".scope-cache" directory from the options; a null result selects
                // the in-memory queue below.
                val cacheDir: File? = io.sentry.cache.b_2.b(".scope-cache", sentryOptions)
                // Without a cache dir, EmptyObjectQueue() is used instead of a file-backed queue.
                val queue =
                    if (cacheDir == null) {
                        sentryOptions.getLogger()
                            .log(SentryLevel.INFO, "Cache dir is not set, cannot store in scope cache")
                        io.sentry.cache.tape.EmptyObjectQueue()
                    } else {
                        val file: File = File(cacheDir, "breadcrumbs.json")
                        val queueFile: io.sentry.cache.tape.QueueFile =
                            try {
                                val maxBreadcrumbs: Int = sentryOptions.getMaxBreadcrumbs()
                                val randomAccessFile: RandomAccessFile = io.sentry.cache.tape.QueueFile.initializeFromFile(file, false)
                                // The handle opened above is closed if the QueueFile constructor
                                // throws, so a failed build does not leave the file open. The
                                // rethrown error reaches the retry below only if it is an
                                // IOException; any other throwable propagates out of evaluate.
                                try {
                                    io.sentry.cache.tape.QueueFile(file, randomAccessFile, maxBreadcrumbs, false)
                                } catch (th: Throwable) {
                                    randomAccessFile.close()
                                    throw th
                                }
                            } catch (unused: IOException) {
                                // The queue file may be corrupt: recreate it once
                                try {
                                    // The file is deleted and rebuilt with the same arguments. A
                                    // second IOException logs an error and returns the in-memory
                                    // EmptyObjectQueue() from evaluate() directly.
                                    file.delete()
                                    val maxBreadcrumbs: Int = sentryOptions.getMaxBreadcrumbs()
                                    val randomAccessFile: RandomAccessFile = io.sentry.cache.tape.QueueFile.initializeFromFile(file, false)
                                    try {
                                        io.sentry.cache.tape.QueueFile(file, randomAccessFile, maxBreadcrumbs, false)
                                    } catch (th: Throwable) {
                                        // Same close-and-rethrow as the first attempt, so a
                                        // failing rebuild also releases its file handle before the
                                        // error is logged.
                                        randomAccessFile.close()
                                        throw th
                                    }
                                } catch (retryFailure: IOException) {
                                    sentryOptions.getLogger()
                                        .log(
                                            SentryLevel.ERROR,
                                            "Failed to create breadcrumbs queue",
                                            retryFailure
                                        )
                                    return io.sentry.cache.tape.EmptyObjectQueue()
                                }
                            }
                        // The file-backed queue pairs the opened QueueFile with a converter built
                        // from the observer.
                        val converter = BreadcrumbConverter(persistingScopeObserver)
                        io.sentry.cache.tape.FileObjectQueue(queueFile, converter)
                    }
                queue
            }
            else -> io.sentry.util.LoadClass.isClassAvailable("androidx.core.app.FrameMetricsAggregator", target as ILogger?)
        }
    }

    /**
     * Maps the outcome of a settings check onto the request's result. Both a failed task and a
     * successful task with a null response report error code 3. Otherwise it reports success with
     * true when either location source is usable.
     */
    override fun onComplete(task: Task<Any?>) {
        val successful: Boolean = task.isSuccessful
        val request: ServiceStatusRequest = target as ServiceStatusRequest
        if (!successful) {
            request.result.error(
                ErrorCodes.toCode(3),
                ErrorCodes.toDescription(3),
                null
            )
            return
        }
        val response: SettingsResponse? = task.getResult() as SettingsResponse?
        if (response != null) {
            val states: SettingsStates? = response.result.states
            // Null states make both flags false, which yields success(false) rather than an error.
            // For example, gps false and network true gives success(true).
            val gpsUsable: Boolean = states != null && states.gpsUsable
            val networkUsable: Boolean = states != null && states.networkUsable
            request.result.success(gpsUsable || networkUsable)
            return
        }
        request.result.error(
            ErrorCodes.toCode(3),
            ErrorCodes.toDescription(3),
            null
        )
    }

    /**
     * Any failure of the last-location lookup is logged under the "Geolocator" tag and reported to
     * the request as error code 2.
     */
    override fun onFailure(exception: Exception) {
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        (target as LastLocationRequest).onError(2)
    }

    /**
     * Tag 1 resumes the checker with its pending request, tag 2 passes the result, cast to a
     * nullable Location, to the request, and tags 4 to 7 forward the raw result to the relay.
     * Every other tag hands the result to a SuccessHandler.
     */
    override fun onSuccess(result: Any?) {
        when (tag) {
            1 -> {
                val settingsChecker: SettingsChecker = target as SettingsChecker
                settingsChecker.proceed(settingsChecker.pendingRequest)
            }
            2 -> (target as LastLocationRequest).onLocation(result as Location?)
            4, 5, 6, 7 -> {
                HiddenActivity.c
                (target as ResultRelay).invoke(result)
            }
            else -> {
                val positionUpdateHandler: SuccessHandler = target as SuccessHandler
                positionUpdateHandler.invoke(result)
            }
        }
    }

    /**
     * Runs against the supplied scope, with tag choosing the work. Several branches write into a
     * holder passed as target (an array, an ObjectRef or a BooleanRef), so the caller reads the
     * value from the holder after this returns.
     */
    override fun run(scope: IScope) {
        when (tag) {
            14 -> InternalSentrySdk.f(target as AtomicReference<Session?>, scope)
            15 -> {
                val firstContentfulFrameHelper: f0_2 = target as f0_2
                val startTime: AtomicLong = firstContentfulFrameHelper.startTime
                // Only the first known session start is recorded: a non-zero startTime is never
                // overwritten, and a session without a start date leaves it at zero so that a
                // later call can still fill it in.
                if (startTime.get() == 0L) {
                    val session: Session? = scope.getSession()
                    if (session != null) {
                        val date: Date? = session.started
                        if (date != null) {
                            startTime.set(date.getTime())
                        }
                    }
                }
            }
            16 -> SentryAndroid.b(target as AtomicBoolean, scope)
            19 -> {
                val gestureListener: io.sentry.android.core.internal.gestures.SentryGestureListener =
                    target as io.sentry.android.core.internal.gestures.SentryGestureListener
                // Passes a TransactionTask with tag 7, built from the listener and this scope, to
                // withTransaction.
                scope.withTransaction(TransactionTask(7, gestureListener, scope))
            }
            // Stores the current transaction, possibly null, in the first slot of the caller's
            // one-element array.
            20 -> (target as Array<ITransaction?>)[0] = scope.getTransaction()
            21 -> {
                // Copying into a new ArrayList gives the caller a snapshot that later changes to
                // the scope's breadcrumbs do not alter.
                val breadcrumbs = ArrayList(scope.getBreadcrumbs())
                (target as Ref.ObjectRef<Any?>).element = breadcrumbs
            }
            22 -> {
                val capture: io.sentry.android.replay.capture.BaseCaptureStrategy = target as io.sentry.android.replay.capture.SessionCaptureStrategy
                // The scope is first tagged with the strategy's current replay id, and then the
                // screen change is tracked.
                scope.setReplayId(capture.getCurrentReplayId())
                val screen: String? = scope.getScreen()
                val screenName: String? =
                    if (screen != null) {
                        StringHelpers.substringAfterLastDot(screen, screen)
                    } else {
                        null
                    }
                val screenProperty: io.sentry.android.replay.capture.b_2 = capture.currentScreen
                // getAndSet swaps in the new name atomically and returns the old one. Kotlin's !=
                // compares with equals, so setting the same screen name twice creates no change
                // event, while a move from one name to another, or to or from null, does.
                val previous = screenProperty.value.getAndSet(screenName)
                if (previous != screenName) {
                    val change = io.sentry.android.replay.capture.a_2(previous, screenName, screenProperty.onChange, 6)
                    val strategy: io.sentry.android.replay.capture.BaseCaptureStrategy = screenProperty.strategy
                    // On the main thread, the change goes to the replay executor. Otherwise it runs inline,
                    // and any throwable is logged instead of propagated.
                    if (strategy.options.getThreadChecker().isMainThread()) {
                        // The change is wrapped under the name "CaptureStrategy.runInBackground",
                        // so work triggered on the main thread runs on the replay executor
                        // instead.
                        strategy.replayExecutor.submit(
                            io.sentry.android.replay.util.i(TaggedTask(change, 21), "CaptureStrategy.runInBackground")
                        )
                    } else {
                        try {
                            change.invoke()
                        } catch (th: Throwable) {
                            strategy.options.getLogger()
                                .log(
                                    SentryLevel.ERROR,
                                    "Failed to execute task CaptureStrategy.runInBackground",
                                    th
                                )
                        }
                    }
                }
            }
            // element is true only when the scope has no replay id, that is, when it equals
            // SentryId.EMPTY_ID.
            25 -> (target as Ref.BooleanRef).element = scope.getReplayId() == SentryId.EMPTY_ID
            else -> scope.withPropagationContext(E0_2(scope, target as PropagationContext, 1))
        }
    }
}
