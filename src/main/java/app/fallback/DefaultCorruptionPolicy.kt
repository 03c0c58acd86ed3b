package app.fallback

import app.preferences.PreferenceMap
import app.storage.CorruptionException
import app.storage.CorruptionPolicy

/** The policy when none is given: the corruption reaches the reader. */
class DefaultCorruptionPolicy : CorruptionPolicy {
    override fun handleCorruption(ex: CorruptionException): PreferenceMap = throw ex
}
