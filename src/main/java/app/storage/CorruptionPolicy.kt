package app.storage

import app.preferences.PreferenceMap

/** Decides what a store does when its file cannot be read: new data to keep, or a throw. */
interface CorruptionPolicy {
    fun handleCorruption(ex: CorruptionException): PreferenceMap
}
