package components

/** A dependency type told apart from others of that type by a [qualifier] annotation. */
data class QualifiedType(val qualifier: Class<out Annotation>, val type: Class<*>)
