package heartbeat

import com.google.android.gms.tasks.Task

/** The heartbeats an app has recorded (app.heartbeat.HeartBeatController keeps them). */
interface HeartbeatStore {
    /** The X-Firebase-Client header value; reading it empties the store. */
    fun loadHeaderValue(): Task<String>
}
