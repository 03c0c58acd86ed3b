/*
 * Tests CallbackDispatcher and TaggedCallback, whose integer argument picks which job an instance
 * does against Sentry objects. The jobs include filling and freezing baggage, reading JSON
 * numbers, and setting or clearing scope transactions. Others show the user feedback form on
 * shake, finish spans, check a picked screenshot's size, produce lazily built values and copy
 * state out of a Scope. Each test builds the callback with the target it needs, then checks the
 * change on the scope, options, dialog or holder it passed in.
 */
package app.diagnostics

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.widget.Button
import app.callback.TaggedCallback
import io.sentry.*
import io.sentry.android.core.*
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.cache.PersistingScopeObserver
import io.sentry.cache.tape.ObjectQueue
import io.sentry.protocol.SentryId
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.StringReader
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Answers a query for content://sizes/N with one row whose _size is N. */
class SizeProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Reports the last path segment as the size, so a URI ending in 101 reports 101 bytes. The
     * other arguments are ignored.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_size")).apply { addRow(arrayOf(uri.lastPathSegment!!.toLong())) }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, v: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class SentryCallbacksTest {
    private val options = SentryOptions()
    private val scope = Scope(options)
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun shakeFeedbackShowsForm() {
        val activity = activity()
        val form = SentryUserFeedbackDialog(activity, options.getFeedbackOptions())
        val shake = Sentry.getCurrentScopes().getOptions().getFeedbackOptions().x
        // While shake.a is true, the dispatcher leaves the form hidden.
        shake.a = true
        CallbackDispatcher(0, form, WeakReference(activity)).a()
        assertFalse(form.isShowing)
        shake.a = false
        // A cleared activity reference also leaves the form hidden. Only a live activity shows the
        // form and becomes its owner.
        CallbackDispatcher(0, form, WeakReference<Activity>(null)).a()
        assertFalse(form.isShowing)
        CallbackDispatcher(0, form, WeakReference(activity)).a()
        assertTrue(form.isShowing)
        assertSame(activity, form.ownerActivity)
    }

    @Test
    fun baggageFilledThenFrozen() {
        options.setDsn("https://key1@o42.ingest.example/7")
        options.setRelease("1.0")
        val context = PropagationContext().apply { baggage.sampleRate = 0.5 }
        // Fills the baggage from the scope and options: the trace id from the scope, public key
        // key1 and org id 42 from the DSN, the release, and the default environment production.
        CallbackDispatcher(0, scope, options).accept(context)
        val expected = mapOf("sentry-trace_id" to scope.getPropagationContext().traceId.toString(), "sentry-public_key" to "key1",
            "sentry-release" to "1.0", "sentry-environment" to "production", "sentry-org_id" to "42")
        assertEquals(expected, context.baggage.keyValues)
        // The sample rate set beforehand is cleared, and the baggage is then frozen.
        assertNull(context.baggage.sampleRate)
        assertFalse(context.baggage.mutable)
        scope.setReplayId(SentryId())
        // Frozen baggage is left alone even though the scope now has a replay id. A fresh context
        // on the next call does receive it.
        CallbackDispatcher(0, scope, options).accept(context)
        assertEquals(expected, context.baggage.keyValues)
        val fresh = PropagationContext()
        CallbackDispatcher(0, scope, options).accept(fresh)
        assertEquals(scope.getReplayId().toString(), fresh.baggage.keyValues["sentry-replay_id"])
    }

    @Test
    fun jsonNumber() {
        fun read(text: String) = CallbackDispatcher(0, null, JsonObjectReader(StringReader(text))).g()
        // A whole-valued number such as 3.0 comes back as an Integer, while 3.5, 1e10 and NaN stay
        // Double. A leading space and a trailing comma are accepted.
        assertEquals(3, read(" 3.0,"))
        assertEquals(3.5, read("3.5"))
        assertEquals(1e10, read("1e10"))
        assertTrue((read("NaN") as Double).isNaN())
    }

    @Test
    fun scopeRun() {
        val first = SentryTracer()
        CallbackDispatcher(6, SentryGestureListener(options), first).run(scope)
        // Dispatch 6 sets the transaction only when the scope has none, so the first tracer stays.
        CallbackDispatcher(6, SentryGestureListener(options), SentryTracer()).run(scope)
        assertSame(first, scope.getTransaction())
        // Dispatch 0 with a name and a map stores the map as that scope context.
        CallbackDispatcher(0, "device", mapOf("a" to 1)).run(scope)
        assertEquals(mapOf("a" to 1), scope.contexts["device"])
    }

    @Test
    fun transactionCleared() {
        val tracked = SentryTracer()
        val listener = SentryGestureListener(options).apply { activeTransaction = tracked }
        for (kind in listOf(3, 4, 9)) {
            val target: Any = if (kind == 9) listener else tracked
            scope.setTransaction(tracked)
            // For dispatches 3, 4 and 9, a different tracer leaves the scope transaction in place,
            // and only the tracked one clears it. For 9, the tracked tracer comes from the
            // listener's activeTransaction.
            CallbackDispatcher(kind, target, scope).accept(SentryTracer())
            assertSame(tracked, scope.getTransaction())
            CallbackDispatcher(kind, target, scope).accept(tracked)
            assertNull(scope.getTransaction())
        }
    }

    @Test
    fun shakeIntegrationShowsForm() {
        val integration = FeedbackShakeIntegration().also { it.options = options; it.currentActivity = WeakReference(activity()) }
        // With shake detection not running, no dialog is made.
        TaggedCallback(integration, 0).a()
        assertNull(integration.dialog)
        integration.shakeDetectionRunning = true
        AppState.instance.inBackground = true
        // In the background no dialog is made either. On the next call, a null background state
        // counts as foreground.
        TaggedCallback(integration, 0).a()
        assertNull(integration.dialog)
        AppState.instance.inBackground = null
        TaggedCallback(integration, 0).a()
        val form = integration.dialog
        assertTrue(form.isShowing)
        // A dialog that is already showing is reused, not replaced.
        TaggedCallback(integration, 0).a()
        assertSame(form, integration.dialog)
    }

    @Test
    fun newPropagationContext() {
        val old = scope.getPropagationContext()
        TaggedCallback(scope, 0).accept(old)
        assertNotSame(old, scope.getPropagationContext())
    }

    @Test
    fun spanFinish() {
        val tx = SentryTracer().apply { compositePerformanceCollector = CompositePerformanceCollector(); transactionOptions.idleTimeout = 1000L; transactionOptions.waitForChildren = true }
        val child = Span().also { tx.children.add(it) }
        val span = Span()
        // The finished span is recorded, but the transaction waiting for children stays open while
        // a child is unfinished.
        TaggedCallback(tx, 0).execute(span)
        assertEquals(listOf(span), tx.compositePerformanceCollector.finishedSpans)
        assertNull(tx.finishDate)
        child.finishDate = Date()
        // Once the child has a finish date, the same call finishes the transaction.
        TaggedCallback(tx, 0).execute(span)
        assertNotNull(tx.finishDate)
        val plain = SentryTracer()
        // A tracer not marked as finishing is not finished by the call. Once marked, it takes the
        // span status stored in finishStatus.
        TaggedCallback(plain, 0).execute(span)
        assertNull(plain.finishDate)
        plain.finishStatus.isFinishing = true
        plain.finishStatus.spanStatus = "ok"
        TaggedCallback(plain, 0).execute(span)
        assertEquals("ok", plain.status)
    }

    @Test
    fun screenshotPick() {
        Robolectric.setupContentProvider(SizeProvider::class.java, "sizes")
        val activity = activity()
        options.setMaxAttachmentSize(100)
        val form = SentryUserFeedbackDialog(activity, options.getFeedbackOptions())
        val button = Button(activity)
        val callback = TaggedCallback(f_2(form, options, button), 0)
        // A null result is ignored. 101 bytes exceeds the 100-byte maximum, so no screenshot is
        // kept and the text from feedbackOptions.v is shown as a toast.
        callback.onResult(null)
        callback.onResult(Uri.parse("content://sizes/101"))
        assertNull(form.screenshotUri)
        assertEquals(form.feedbackOptions.v, ShadowToast.getTextOfLatestToast())
        val uri = Uri.parse("content://sizes/100")
        // Exactly 100 bytes is accepted: the URI is kept and the button shows the text from
        // feedbackOptions.u.
        callback.onResult(uri)
        assertSame(uri, form.screenshotUri)
        assertEquals(form.feedbackOptions.u, button.text.toString())
    }

    @Test
    fun lazyValues() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "sentry")
        options.setCacheDirPath(dir.path)
        options.setMaxBreadcrumbs(2)
        val observer = PersistingScopeObserver(options)
        fun queue() = TaggedCallback(observer, 24).evaluate() as ObjectQueue
        // With at most two breadcrumbs, the oldest of the three additions is dropped. Entries
        // persist between queue() calls through the breadcrumbs file.
        listOf("a", "b", "c").forEach { queue().add(mapOf("m" to it)) }
        assertEquals(listOf(mapOf("m" to "b"), mapOf("m" to "c")), queue().asList())
        // An unreadable breadcrumbs file gives an empty queue, and no cache dir gives
        // EmptyObjectQueue.
        File(dir, ".scope-cache/breadcrumbs.json").writeText("corrupt")
        assertEquals(emptyList<Any>(), queue().asList())
        options.setCacheDirPath(null)
        assertTrue(queue() is io.sentry.cache.tape.EmptyObjectQueue)
        val serializer = object : ISerializer {}
        options.setSerializer(serializer)
        // Dispatch 23 returns the serializer set on the options, and dispatch 18 returns the value
        // it was built with.
        assertSame(serializer, TaggedCallback(io.sentry.cache.a_2(options), 23).evaluate())
        val value = object : b1_2 {}
        assertSame(value, TaggedCallback(value, 18).evaluate())
        val logger = RecordingLogger()
        assertEquals(false, TaggedCallback(null, logger).evaluate())
        assertEquals(1, logger.lines.size)
    }

    @Test
    fun scopeCallbacks() {
        val session = Session(Date(1234))
        scope.session = session
        val current = AtomicReference<Session?>()
        // Dispatch 14 copies the scope session into the AtomicReference.
        TaggedCallback(current, 14).run(scope)
        assertSame(session, current.get())
        val start = f0_2()
        TaggedCallback(start, 15).run(scope)
        scope.session = Session(Date(99))
        // Dispatch 15 records a start time once, so the later session's time does not replace
        // 1234.
        TaggedCallback(start, 15).run(scope)
        assertEquals(1234L, start.startTime.get())
        val started = AtomicBoolean()
        TaggedCallback(started, 16).run(scope)
        assertTrue(started.get())
        val tx = SentryTracer()
        scope.setTransaction(tx)
        val out = arrayOfNulls<ITransaction>(1)
        // Dispatch 20 copies the scope transaction into the array's first slot. Dispatch 19 clears
        // it when it is the listener's active transaction.
        TaggedCallback(out, 20).run(scope)
        assertSame(tx, out[0])
        TaggedCallback(SentryGestureListener(options).apply { activeTransaction = tx }, 19).run(scope)
        assertNull(scope.getTransaction())
        scope.breadcrumbs.add("a")
        val crumbs = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        // Dispatch 21 takes a copy of the breadcrumbs, so "b", added afterwards, is missing.
        TaggedCallback(crumbs, 21).run(scope)
        scope.breadcrumbs.add("b")
        assertEquals(listOf("a"), crumbs.element)

        val noReplay = kotlin.jvm.internal.Ref.BooleanRef()
        // Dispatch 25 sets the flag true before any replay id has been put on the scope.
        TaggedCallback(noReplay, 25).run(scope)
        assertTrue(noReplay.element)
        val changes = mutableListOf<Pair<String?, String?>>()
        val executor = Executors.newSingleThreadExecutor()
        val capture = SessionCaptureStrategy(options, executor, SentryId()) { old, new -> changes += old to new }
        scope.screen = "app.MainActivity"
        // Dispatch 22 reports screen changes by the part after the last dot. The repeated screen
        // on the next line reports nothing.
        TaggedCallback(capture, 22).run(scope)
        TaggedCallback(capture, 22).run(scope)
        scope.screen = "Settings"
        TaggedCallback(capture, 22).run(scope)
        // Shutting down and awaiting the executor lets any work the capture queued finish before
        // the list is checked.
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals(listOf(null to "MainActivity", "MainActivity" to "Settings"), changes)
        assertEquals(capture.getCurrentReplayId(), scope.getReplayId())
        // Now that the capture has put its replay id on the scope, dispatch 25 turns the flag
        // false.
        TaggedCallback(noReplay, 25).run(scope)
        assertFalse(noReplay.element)

        val context = PropagationContext()
        TaggedCallback(context, 30).run(scope)
        assertSame(context, scope.getPropagationContext())
    }
}
