package app.codec

import app.components.QualifiedKey

/** What a component factory may ask for while it builds its component; handed in by the runtime. */
interface ComponentContainer {
    fun <T> get(type: Class<T>): T

    /** Every registered component under [key]. */
    fun <T> setOf(key: QualifiedKey<T>): Set<T>

    /** A lazy handle on the component of [type], resolved on each call. */
    fun <T> getProvider(type: Class<T>): () -> T

    fun getQualified(key: QualifiedKey<*>): Any?
}
