package app.components

/** A component type, optionally told apart from others of that type by a [qualifier] annotation. */
data class QualifiedKey<T>(val qualifier: Class<out Annotation>?, val type: Class<T>) {
    companion object {
        @JvmStatic
        fun <T> unqualified(type: Class<T>): QualifiedKey<T> = QualifiedKey(null, type)
    }
}
