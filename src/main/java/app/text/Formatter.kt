package app.text

object Formatter {
    /** The parts' texts joined without separator; a null part reads "null". */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
