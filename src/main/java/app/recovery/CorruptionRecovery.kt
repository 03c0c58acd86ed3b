package app.recovery

import app.preferences.PreferenceMap
import app.storage.CorruptionException
import app.storage.CorruptionPolicy

/** Replaces a corrupt file's data with what produceNewData gives. */
class CorruptionRecovery(private val produceNewData: (CorruptionException) -> PreferenceMap) : CorruptionPolicy {
    override fun handleCorruption(ex: CorruptionException) = produceNewData(ex)
}
