package app.registry

/** Which app or device value a version component reports, by [id]. */
class ValueKind(val id: Int)
