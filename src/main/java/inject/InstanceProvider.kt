package inject

/** Hands out an instance of a dependency. */
interface InstanceProvider {
    fun get(): Any?
}
