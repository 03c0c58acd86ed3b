package headers

import firebase.AppHandle
import java.util.WeakHashMap
import java.util.function.Supplier

/**
 * Where an app's request headers come from: its heartbeat store, if any, and its app-check
 * provider, which supplies the current token.
 */
class ClientHeaders(@JvmField val heartbeats: Supplier<Any?>?, @JvmField val appCheck: Supplier<Any?>) {
    companion object {
        private val byApp = WeakHashMap<AppHandle, ClientHeaders?>()

        @JvmStatic
        fun register(app: AppHandle, headers: ClientHeaders?) {
            synchronized(byApp) { byApp[app] = headers }
        }

        /** The providers registered for [app], null when none are. */
        @JvmStatic
        fun forApp(app: AppHandle): ClientHeaders? = synchronized(byApp) { byApp[app] }
    }
}
