package app.collections

object Lists {
    /** A list of the given values in order. */
    @JvmStatic
    fun listOf(vararg values: Any?): List<Any?> = values.toList()
}
