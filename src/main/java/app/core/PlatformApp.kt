package app.core

import android.util.Base64

/** One configured app instance: its [name] and the [applicationId] it was set up with. */
class PlatformApp(val name: String, val applicationId: String) {

    /** Key under which this app's stored data is kept: name and app id, each URL-safe Base64. */
    fun getPersistenceKey(): String = encode(name) + "+" + encode(applicationId)

    private fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
