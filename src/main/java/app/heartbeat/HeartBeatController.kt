package app.heartbeat

import android.content.Context
import android.util.Base64
import app.platform.UserAgentPublisher
import heartbeat.HeartbeatStore
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONObject

/**
 * Records at most one heartbeat a day per app (stored under its persistence key) with the current
 * user agent, and hands them out once as a header. Work runs on [executor].
 */
class HeartBeatController(
    context: Context,
    persistenceKey: String,
    private val consumers: Set<HeartBeatConsumer>,
    private val userAgent: () -> UserAgentPublisher,
    private val executor: Executor
) : HeartbeatStore {
    private val store = context.getSharedPreferences("HeartBeat.$persistenceKey", Context.MODE_PRIVATE)

    /** Stores today's heartbeat; nothing is stored while no consumer is registered. */
    fun registerHeartBeat(): Task<Void?> {
        if (consumers.isEmpty()) return Tasks.forResult(null)
        return Tasks.call(executor) {
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            store.edit().putString(day.format(Date()), userAgent().getUserAgent()).commit()
            null
        }
    }

    /** The stored heartbeats grouped by user agent, as URL-safe Base64 JSON; the store is emptied. */
    override fun loadHeaderValue(): Task<String> = Tasks.call(executor) {
        val byAgent = store.all.entries.groupBy({ it.value as String }, { it.key })
        store.edit().clear().commit()
        val beats = JSONArray()
        byAgent.forEach { (agent, days) -> beats.put(JSONObject().put("agent", agent).put("dates", JSONArray(days.sorted()))) }
        val json = JSONObject().put("heartbeats", beats).put("version", "2").toString()
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
