package app.versions

/** One named version value, for example "android-target-sdk" to "35". */
data class VersionEntry(val name: String, val value: String)
