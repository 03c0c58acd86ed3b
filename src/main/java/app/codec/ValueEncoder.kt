package app.codec

/** Encodes a successful reply: the value alone in a one-element list (errors are three-element lists). */
object ValueEncoder {
    @JvmStatic
    fun encode(value: Any?): List<Any?> = listOf(value)
}
