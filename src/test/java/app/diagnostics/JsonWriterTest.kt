/*
 * Tests MultiHandler in two forms. In its JSON-writing form it is built on a Writer with a nesting
 * limit. In its logger form it filters Sentry diagnostic messages before passing them to a
 * delegate. RecordingLogger records which log overload each message reached.
 */
package app.diagnostics

import app.bridge.MultiHandler
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.vendor.gson.stream.JsonWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringWriter
import java.util.Date

/** Records what reaches a logger, as "form level message", the form naming the log overload. */
class RecordingLogger : ILogger {
    /**
     * Holds one entry per call, naming the overload so tests can check which one was forwarded.
     */
    val lines = mutableListOf<String>()
    override fun log(level: SentryLevel, message: String, vararg args: Any?) { lines += "args $level $message" }
    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) { lines += "throwableFirst $level $message" }
    override fun log(level: SentryLevel, message: String, throwable: Throwable?) { lines += "throwable $level $message" }
    override fun isEnabled(level: SentryLevel?) = true
}

@RunWith(RobolectricTestRunner::class)
class JsonWriterTest {

    @Test
    fun writesJsonValues() {
        val out = StringWriter()
        val w = MultiHandler(out, 10)
        // The quote, newline and control character must come out escaped as JSON.
        w.a().y("s").n("a\"b\n\u0001").y("l").f(5).y("d").i(1.5).y("n").h(2).y("b").s(true).y("z").z(false)
        w.y("x").writeNullValue().y("o").a().y("k").s(null).y("m").h(null).c().c()
        assertEquals("""{"s":"a\"b\n\u0001","l":5,"d":1.5,"n":2,"b":true,"z":false,"x":null,"o":{"k":null,"m":null}}""", out.toString())

        val indented = StringWriter()
        // Indented output puts each member on its own line with a space after the colon, while an
        // empty object stays {}.
        MultiHandler(indented, 10).apply { E("  "); a().y("a").a().c().y("b").f(1).c() }
        assertEquals("{\n  \"a\": {},\n  \"b\": 1\n}", indented.toString())
    }

    @Test
    fun rejectsBadInput() {
        val out = StringWriter()
        val w = MultiHandler(out, 10)
        // NaN and infinities are refused at first, and nothing reaches out.
        assertThrows(IllegalArgumentException::class.java) { w.i(Double.NaN) }
        assertThrows(IllegalArgumentException::class.java) { w.h(Float.POSITIVE_INFINITY) }
        w.b(true)
        // After w.b(true), negative infinity is accepted and written as -Infinity.
        w.a().y("v").i(Double.NEGATIVE_INFINITY).y("w")
        // A second name with no value between the two names is refused.
        assertThrows(IllegalStateException::class.java) { w.y("again") }
        assertEquals("{\"v\":-Infinity", out.toString())
        (w.primary as JsonWriter).stackSize = 0
        (w.primary as JsonWriter).deferredName = null
        // With the inner writer's stack emptied and no pending name, a further name is refused as
        // well.
        assertThrows(IllegalStateException::class.java) { w.y("closed") }
    }

    @Test
    fun serializesThroughValueSerializer() {
        val out = StringWriter()
        val logger = RecordingLogger()
        val value = linkedMapOf(
            "a" to listOf(1, "x", null, arrayOf(true), Date(0)),
            "b" to null,
            "c" to mapOf("d" to mapOf("e" to 1))
        )
        // With a limit of 2, the array inside the list and the map under "d" sit at the third
        // level. Both become null and each logs once. The null value of "b" drops that member
        // entirely.
        MultiHandler(out, 2).q(logger, value)
        assertEquals("""{"a":[1,"x",null,null,"1970-01-01T00:00:00.000000Z"],"c":{"d":null}}""", out.toString())
        assertEquals(2, logger.lines.size)
    }

    @Test
    fun diagnosticLogger() {
        val options = SentryOptions().apply { setDiagnosticLevel(SentryLevel.WARNING) }
        val delegate = RecordingLogger()
        // Messages pass only while debug is on and the level reaches the diagnostic level, and
        // each goes to the same overload on the delegate.
        val logger = MultiHandler(0, options, delegate)
        logger.log(SentryLevel.ERROR, "debug off")
        options.setDebug(true)
        logger.log(SentryLevel.INFO, "below level")
        logger.log(SentryLevel.WARNING, "warn %s", 1)
        logger.log(SentryLevel.ERROR, RuntimeException(), "error")
        logger.log(SentryLevel.FATAL, "fatal", null as Throwable?)
        assertEquals(listOf("args WARNING warn %s", "throwableFirst ERROR error", "throwable FATAL fatal"), delegate.lines)
        // A null level reports as disabled.
        assertFalse(logger.isEnabled(null))
    }
}
