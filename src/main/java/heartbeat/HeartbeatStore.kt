package heartbeat

import app.heartbeat.HeartBeatController
import com.google.android.gms.tasks.Task

/** The heartbeats an app has recorded, read through its [controller]. */
class HeartbeatStore(private val controller: HeartBeatController) {
    /** The X-Firebase-Client header value; reading it empties the store. */
    fun loadHeaderValue(): Task<String> = controller.getHeartBeatsHeader()
}
