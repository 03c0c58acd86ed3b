package app.callback

/** Holds a location request until the location settings are confirmed, then lets it proceed. */
interface SettingsChecker {
    val pendingRequest: Any?

    fun proceed(request: Any?)
}
