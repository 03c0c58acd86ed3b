package app.codec

/** Looks up one dependency by its type; handed in by the component runtime. */
fun interface ComponentSource {
    fun get(type: Class<*>): Any?
}
