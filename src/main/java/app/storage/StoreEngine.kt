package app.storage

import app.concurrency.TaskScope
import app.preferences.PreferenceMap
import java.util.concurrent.Future

/**
 * Keeps a store's data: the first read loads the file (asking the corruption policy when it is
 * corrupt) and runs the initializers once; updates run in the scope and are written to the file.
 */
class StoreEngine(
    private val storage: DiskStorage,
    private val initializers: List<MigrationInitializer>,
    private val handler: CorruptionPolicy,
    private val scope: TaskScope,
) {
    private val lock = Any()
    private var cached: PreferenceMap? = null

    fun data(): PreferenceMap = synchronized(lock) { cached ?: load().also { cached = it } }

    fun updateData(transform: (PreferenceMap) -> PreferenceMap): Future<PreferenceMap> = scope.launch {
        synchronized(lock) {
            transform(data()).also {
                storage.write(it)
                cached = it
            }
        }
    }

    private fun load(): PreferenceMap {
        val read = try {
            storage.read()
        } catch (e: CorruptionException) {
            handler.handleCorruption(e).also { storage.write(it) }
        }
        val migrated = initializers.fold(read) { data, initializer -> initializer.migrate(data) }
        if (migrated.asMap() != read.asMap()) storage.write(migrated)
        return migrated
    }
}
