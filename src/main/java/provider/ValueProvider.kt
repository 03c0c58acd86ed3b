package provider

/** Hands out a value of a dependency. */
interface ValueProvider {
    fun get(): Any?
}
