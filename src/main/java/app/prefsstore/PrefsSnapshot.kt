package app.prefsstore

import android.content.SharedPreferences

/** The shared preferences to migrate and the keys to take from them (null takes every key). */
class PrefsSnapshot(val prefs: SharedPreferences, val keys: Set<String>?)
