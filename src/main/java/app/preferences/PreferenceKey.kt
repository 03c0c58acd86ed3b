package app.preferences

/** Names one preference; keys are equal when their names are, whatever their value type. */
data class PreferenceKey<T>(val name: String)
