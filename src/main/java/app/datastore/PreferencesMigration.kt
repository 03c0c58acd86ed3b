/*
 * Merges entries from a shared preferences snapshot into existing preference data without
 * overwriting keys already present, then returns the result as a frozen copy. When the snapshot's
 * key set is null, every shared preference entry is considered.
 */
package app.datastore

import app.codec.KeyFactory
import app.preferences.PreferenceKey
import app.preferences.PreferenceMap
import app.prefsstore.PrefsSnapshot

/**
 * Copies shared preference entries that the current data does not hold yet
 * into a new, frozen preference map.
 */
val PreferencesMigration: suspend (PrefsSnapshot, PreferenceMap) -> PreferenceMap = { prefsView, currentData ->
    val datastoreKeys = currentData.asMap().keys.map { it.name }
    val sharedPrefs = prefsView.prefs.all.filter { prefsView.keys?.contains(it.key) ?: true }
    val convertedPrefs = sharedPrefs.mapValues { entry ->
        val value = entry.value
        // Sets are copied with toSet, so the result holds its own set rather than the one read
        // from the preferences.
        if (value is Set<*>) {
            value.toSet()
        } else {
            value
        }
    }
    val migratedKeys = convertedPrefs.filterKeys { it !in datastoreKeys }
    val res = currentData.asMap()
    val preferenceMap = PreferenceMap(res.toMutableMap(), false)
    migratedKeys.forEach { (key, value) ->
        when (value) {
            is Boolean -> {
                preferenceMap.putValue(KeyFactory.booleanKey(key), value)
            }
            is Float -> {
                // Floats and Ints use the plain PreferenceKey constructor, while the other types
                // go through KeyFactory. A value of any type not matched here, such as a Double,
                // is skipped.
                preferenceMap.putValue(PreferenceKey(key), value)
            }
            is Int -> {
                preferenceMap.putValue(PreferenceKey(key), value)
            }
            is Long -> {
                preferenceMap.putValue(KeyFactory.longKey(key), value)
            }
            is String -> {
                preferenceMap.putValue(KeyFactory.stringKey(key), value)
            }
            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                preferenceMap.putValue(KeyFactory.stringSetKey(key), value as Set<String>)
            }
        }
    }
    PreferenceMap(preferenceMap.asMap().toMutableMap(), true)
}
