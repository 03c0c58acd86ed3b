package app.preferences

import java.util.Collections

/** The preferences of a store: values by key; a frozen map refuses changes. */
class PreferenceMap(private val map: MutableMap<PreferenceKey<*>, Any>, private val frozen: Boolean) {
    fun asMap(): Map<PreferenceKey<*>, Any> = Collections.unmodifiableMap(map)

    fun <T : Any> putValue(key: PreferenceKey<T>, value: T) {
        check(!frozen) { "Preferences are frozen" }
        map[key] = value
    }
}
