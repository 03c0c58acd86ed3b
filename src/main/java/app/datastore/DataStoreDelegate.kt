/*
 * Lazily builds one PreferenceStore per delegate from a named file, optional corruption handling,
 * migrations and a task scope. The first invoke call wires a file provider, disk storage, a
 * migration initializer and a StoreEngine together, and every later call returns the cached
 * instance.
 */
package app.datastore

import android.content.Context
import app.concurrency.TaskScope
import app.fallback.DefaultCorruptionPolicy
import app.preferences.PreferenceStore
import app.prefsstore.StoreFileProvider
import app.recovery.CorruptionRecovery
import app.storage.CorruptionPolicy
import app.storage.DiskStorage
import app.storage.MigrationInitializer
import app.storage.StorageFactory
import app.storage.StoreEngine
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val serializer: CorruptionRecovery?,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: TaskScope,
) {
    /**
     * Volatile so that the unlocked read in invoke only sees a store another thread published
     * after building it fully.
     */
    @Volatile
    var store: PreferenceStore? = null
    val lock = Any()

    // Builds the store once per delegate, guarded by double-checked locking.
    fun invoke(thisRef: Context, property: KProperty<*>): PreferenceStore {
        return store ?: synchronized(lock) {
            if (store == null) {
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                val produceFile = StoreFileProvider(1, applicationContext, this)
                val storage = DiskStorage(StorageFactory(produceFile, 1))
                // When no serializer is given, a DefaultCorruptionPolicy becomes the corruption
                // handler.
                val handler: CorruptionPolicy = serializer ?: DefaultCorruptionPolicy()
                val initializers = listOf(MigrationInitializer(migrations, null))
                val engine = StoreEngine(storage, initializers, handler, scope)
                store = PreferenceStore(PreferenceStore(engine))
            }
            store!!
        }
    }
}
