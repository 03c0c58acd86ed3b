package app.codec

/** The location errors reported to the caller, by index: a short code and its description. */
object ErrorCodes {
    private val codes = arrayOf(
        "ACTIVITY_MISSING" to "No activity is available to show the request.",
        "PERMISSION_DENIED" to "Access to the device's location was denied.",
        "ERROR_WHILE_ACQUIRING_POSITION" to "The device's position could not be read.",
        "LOCATION_SERVICES_STATUS_UNAVAILABLE" to "The status of the location services could not be determined."
    )

    fun toCode(index: Int): String = codes[index].first

    fun toDescription(index: Int): String = codes[index].second
}
