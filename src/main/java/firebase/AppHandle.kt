package firebase

import android.content.Context
import appcore.AppInstance

/** An app instance with the [options] it was set up with. */
class AppHandle(name: String, context: Context, @JvmField val options: Options) : AppInstance(name, context) {
    /** [applicationId] is sent as X-Firebase-GMPID; [apiKey] goes with every sign-in request. */
    class Options(@JvmField val applicationId: String, @JvmField val apiKey: String)
}
