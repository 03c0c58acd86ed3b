package app.codec

import app.bridge.BridgeValue
import app.reporting.JsonArray
import app.reporting.JsonObject
import app.reporting.JsonValue

/** Turns values from the platform bridge into JSON reports. */
object ReportConverter {

    /** Maps become [JsonObject]s, lists [JsonArray]s, other values [JsonValue]s; null stays null. */
    fun toReport(value: BridgeValue): JsonValue? = convert(value.value)

    private fun convert(value: Any?): JsonValue? = when (value) {
        null -> null
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to convert(it.value) })
        is List<*> -> JsonArray(value.map { convert(it) })
        else -> JsonValue(value)
    }
}
