package app.settings

/** Which location providers are usable right now. */
class SettingsStates(val gpsUsable: Boolean, val networkUsable: Boolean)
