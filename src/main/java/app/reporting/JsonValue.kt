package app.reporting

/** A JSON value in a report: a string, number, boolean, or one of the two containers below. */
open class JsonValue(@JvmField val value: Any?)

/** A JSON object: named values. */
class JsonObject(val fields: Map<String, JsonValue?>) : JsonValue(fields)

/** A JSON array: ordered values. */
class JsonArray(items: List<JsonValue?>) : JsonValue(items)
