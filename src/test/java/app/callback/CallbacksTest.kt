/*
 * Tests CallbackDispatcher, ResultCallback and TaggedCallback. These turn task results into
 * replies on a message channel, or build components from a container. A numeric kind or tag passed
 * to each constructor picks the role, and the tests check the reply shape for each case. Most
 * tests collect what is replied in the shared replies list and compare it.
 */
package app.callback

import android.content.Context
import android.location.Location
import android.util.Base64
import app.bridge.BridgeValue
import app.codec.ComponentContainer
import app.codec.ComponentSource
import app.components.QualifiedKey
import app.core.Absent
import app.core.PlatformApp
import app.core.Result
import app.diagnostics.CallbackDispatcher
import app.handlers.SuccessHandler
import app.heartbeat.HeartBeatConsumer
import app.heartbeat.HeartBeatController
import app.location.LastLocationRequest
import app.platform.UserAgentPublisher
import app.registry.ValueKind
import app.relay.ResultRelay
import app.reporting.JsonObject
import app.reporting.ResultCallback
import app.reporting.TracedException
import app.settings.SettingsResponse
import app.settings.SettingsStates
import app.versions.VersionEntry
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.common.MethodChannel
import io.sentry.X0_2
import java.util.concurrent.Executor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Used as the qualifier that marks the background Executor in the container.
 */
annotation class Background

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val replies = ArrayList<Any?>()
    /**
     * Every reply sent through this object is appended to replies.
     */
    private val reply = X0_2({ r: Any? -> replies.add(r) }, null)

    @Test
    fun dispatcherReportsAppAndDeviceValues() {
        // Builds the version entry that the given kind id selects, with the app context as the
        // source.
        fun entry(id: Int) = CallbackDispatcher(0, "android-value", ValueKind(id)).create(ComponentSource { context }) as VersionEntry
        // Ids 15, 16 and 17 give other device values; 16 and 17 are empty until a feature or
        // installer is set.
        assertEquals(VersionEntry("android-value", "34"), entry(14))
        assertEquals(listOf("21", "", ""), listOf(entry(15).value, entry(16).value, entry(17).value))
        val packageManager = shadowOf(context.packageManager)
        packageManager.setSystemFeature("android.hardware.type.watch", true)
        context.packageManager.setInstallerPackageName(context.packageName, "store app/2")
        // With the watch feature set, id 16 reports "watch". Id 99 reports the installer name with
        // its space and slash turned into underscores.
        assertEquals(listOf("watch", "store_app_2"), listOf(entry(16).value, entry(99).value))
    }

    @Test
    fun dispatcherRelaysTaskToResultCallback() {
        // Kind 11 forwards the task's value, kind 12 replies null and drops its value, and kind 0
        // replies the BridgeValue converted to a JsonObject.
        CallbackDispatcher(11, null, ResultCallback(reply, 1)).onComplete(Tasks.forResult<Any?>("value"))
        CallbackDispatcher(12, null, ResultCallback(reply, 1)).onComplete(Tasks.forResult<Any?>("ignored"))
        CallbackDispatcher(0, ResultCallback(reply, 2), BridgeValue(mapOf("n" to 1))).onComplete(Tasks.forResult<Any?>(null))
        assertEquals(listOf(listOf("value"), listOf(null)), replies.subList(0, 2))
        val report = (replies[2] as List<*>).single() as JsonObject
        assertEquals(1, report.fields["n"]!!.value)
    }

    @Test
    fun dispatcherRelaysTaskFailure() {
        val failed = Tasks.forException<Any?>(IllegalStateException("boom"))
        CallbackDispatcher(15, null, ResultCallback(reply, 1)).onComplete(failed)
        CallbackDispatcher(13, null, ResultCallback(reply, 1)).onComplete(failed)
        CallbackDispatcher(0, ResultCallback(reply, 2), BridgeValue(null)).onComplete(failed)
        assertEquals(3, replies.size)
        // A failed task gives a list whose second entry is the exception's toString.
        replies.forEach { assertEquals("java.lang.IllegalStateException: boom", (it as List<*>)[1]) }
    }

    @Test
    fun resultCallbackEncodesValueByKind() {
        // A success is wrapped in a one-element list; Absent becomes null, and kind 0 drops the
        // value.
        ResultCallback(reply, 1).invoke(Result.success("text"))
        ResultCallback(reply, 9).invoke(Result.success(listOf(1, 2)))
        ResultCallback(reply, 4).invoke(Result.success(Absent))
        ResultCallback(reply, 0).invoke(Result.success("dropped"))
        assertEquals(listOf(listOf("text"), listOf(listOf(1, 2)), listOf(null), listOf(null)), replies)
        // Kind 1 casts the value to String, so an Int throws before any reply is sent.
        assertThrows(ClassCastException::class.java) { ResultCallback(reply, 1).invoke(Result.success(42)) }
        assertEquals(4, replies.size)
    }

    @Test
    fun resultCallbackFailureGivesThreeEntries() {
        val extras = hashMapOf<String, Any>("retry" to false)
        // A TracedException replies its code, message and details as given.
        ResultCallback(reply, 2).invoke(Result.failure(TracedException("E1", "bad input", extras)))
        // Any other exception replies its simple class name, its toString, and a text holding the
        // cause and stack trace.
        ResultCallback(reply, 2).invoke(Result.failure(IllegalStateException("boom", RuntimeException("root"))))
        assertEquals(listOf("E1", "bad input", extras), replies[0])
        val error = replies[1] as List<*>
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: boom"), error.subList(0, 2))
        assertTrue((error[2] as String).startsWith("Cause: java.lang.RuntimeException: root, Stacktrace: java.lang.IllegalStateException: boom"))
    }

    @Test
    fun taggedCallbackBuildsHeartBeatController() {
        val key = QualifiedKey(Background::class.java, Executor::class.java)
        val container = object : ComponentContainer {
            override fun <T> get(type: Class<T>): T =
                type.cast(if (type == Context::class.java) context else PlatformApp("app", "1:2:android:3"))
            override fun <T> setOf(key: QualifiedKey<T>): Set<T> = hashSetOf(key.type.cast(object : HeartBeatConsumer {}))
            override fun <T> getProvider(type: Class<T>): () -> T = { type.cast(UserAgentPublisher { "lib/1.0" }) }
            // Only the Background-qualified Executor exists; it runs tasks inline, so the
            // heartbeat is stored before the header is read.
            override fun getQualified(key: QualifiedKey<*>): Any? = if (key == QualifiedKey(Background::class.java, Executor::class.java)) Executor { it.run() } else null
        }
        // Tag 11 returns the key itself rather than building anything.
        assertSame(key, TaggedCallback(key, 11).create(container))
        // Tag 0 builds a heartbeat controller from the context, app, consumers, user-agent
        // provider and background executor.
        val controller = TaggedCallback(key, 0).create(container) as HeartBeatController
        controller.registerHeartBeat()
        // The header is URL-safe Base64 of JSON holding a "heartbeats" array.
        val header = JSONObject(String(Base64.decode(controller.loadHeaderValue().result, Base64.URL_SAFE)))
        val beat = header.getJSONArray("heartbeats").getJSONObject(0)
        assertEquals("lib/1.0", beat.getString("agent"))
        // One registerHeartBeat call leaves one date.
        assertEquals(1, beat.getJSONArray("dates").length())
    }

    /**
     * Runs the location service status check on the task and returns the values given to success,
     * or the code and description given to error.
     */
    private fun serviceStatus(task: Task<Any?>): List<Any?> {
        val answers = ArrayList<Any?>()
        TaggedCallback(ServiceStatusRequest(object : MethodChannel.Result {
            override fun success(value: Any?) { answers.add(value) }
            override fun error(code: String, description: String?, details: Any?) { answers.add(code); answers.add(description) }
        }), 0).onComplete(task)
        return answers
    }

    @Test
    fun serviceStatusAnswersWhetherLocationIsUsable() {
        fun states(gps: Boolean, network: Boolean) = Tasks.forResult<Any?>(SettingsResponse(SettingsResponse.Outcome(SettingsStates(gps, network))))
        // Usable if either GPS or network is usable; a response with no states counts as not
        // usable.
        assertEquals(listOf(true), serviceStatus(states(false, true)))
        assertEquals(listOf(true), serviceStatus(states(true, false)))
        assertEquals(listOf(false), serviceStatus(states(false, false)))
        assertEquals(listOf(false), serviceStatus(Tasks.forResult(SettingsResponse(SettingsResponse.Outcome(null)))))
    }

    @Test
    fun serviceStatusErrorsOnFailedTaskOrNullResponse() {
        val error = listOf("LOCATION_SERVICES_STATUS_UNAVAILABLE", "The status of the location services could not be determined.")
        assertEquals(error, serviceStatus(Tasks.forException(Exception("settings client gone"))))
        // A failed task and a null response give the same error.
        assertEquals(error, serviceStatus(Tasks.forResult(null)))
    }

    @Test
    fun locationCallbacksRouteByTag() {
        val events = ArrayList<Any?>()
        val request = object : LastLocationRequest {
            override fun onLocation(location: Location?) { events.add(location) }
            override fun onError(index: Int) { events.add(index) }
        }
        val checker = object : SettingsChecker {
            override val pendingRequest = "pending"
            override fun proceed(request: Any?) { events.add("proceed $request") }
        }
        val location = Location("gps")
        // Tag 1 makes the checker go on with its stored pending request.
        TaggedCallback(checker, 1).onSuccess(null)
        TaggedCallback(request, 2).onSuccess(location)
        // Tag 2 passes the location on, even when it is null.
        TaggedCallback(request, 2).onSuccess(null)
        TaggedCallback(ResultRelay { events.add("relay $it") }, 5).onSuccess("r")
        TaggedCallback(SuccessHandler { events.add("handler $it") }, 3).onSuccess("h")
        // Tag 0 turns a failure into onError with index 2.
        TaggedCallback(request, 0).onFailure(Exception("no fix"))
        assertEquals(listOf("proceed pending", location, null, "relay r", "handler h", 2), events)
    }
}
