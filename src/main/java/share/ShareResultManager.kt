package share

import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the pending result of one share; [isCalledBack] makes sure it is answered only once.
 * Setting a new pending result starts a new share, which may be answered again.
 */
class ShareResultManager(callback: io.flutter.plugin.common.MethodChannel.Result?) {
    val isCalledBack = AtomicBoolean(false)

    var callback: io.flutter.plugin.common.MethodChannel.Result? = callback
        set(value) {
            field = value
            if (value != null) isCalledBack.set(false)
        }

    /**
     * The host's activity-result hook: the chooser started under 22643 has closed, so the pending
     * result gets the target that was chosen, or "" when none was.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != 22643) return false
        if (isCalledBack.compareAndSet(false, true)) {
            callback?.success(SharePlusPendingIntent.result)
            SharePlusPendingIntent.result = ""
        }
        return true
    }
}
