package app.preferences

import app.storage.StoreEngine
import java.util.concurrent.Future

/**
 * A preferences store. Over an engine it reads and writes the data as they are; over another
 * store it is the preferences layer: an edit gets a changeable copy and its result is frozen.
 */
class PreferenceStore private constructor(private val engine: StoreEngine?, private val store: PreferenceStore?) {
    constructor(engine: StoreEngine) : this(engine, null)

    constructor(store: PreferenceStore) : this(null, store)

    fun data(): PreferenceMap = store?.data() ?: engine!!.data()

    fun updateData(transform: (PreferenceMap) -> PreferenceMap): Future<PreferenceMap> =
        store?.updateData {
            val edited = transform(PreferenceMap(it.asMap().toMutableMap(), false))
            PreferenceMap(edited.asMap().toMutableMap(), true)
        } ?: engine!!.updateData(transform)
}
