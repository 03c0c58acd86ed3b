package app.codec

import app.preferences.PreferenceKey

/** Typed preference keys for the value kinds the store keeps. */
object KeyFactory {
    fun booleanKey(name: String) = PreferenceKey<Boolean>(name)

    fun longKey(name: String) = PreferenceKey<Long>(name)

    fun stringKey(name: String) = PreferenceKey<String>(name)

    fun stringSetKey(name: String) = PreferenceKey<Set<String>>(name)
}
