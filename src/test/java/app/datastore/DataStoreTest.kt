/*
 * Tests DataStoreDelegate, which hands out a preferences store per name, saved as
 * datastore/<name>.preferences_v1 under filesDir. The tests cover a race on first access and a
 * round trip of six value types. They also cover migrations built from the Context that run before
 * the first read, and a CorruptionRecovery that replaces an unreadable file. Finally they check
 * PreferencesMigration copying SharedPreferences entries into a PreferenceMap.
 */
package app.datastore

import android.content.Context
import app.codec.KeyFactory
import app.concurrency.TaskScope
import app.preferences.PreferenceKey
import app.preferences.PreferenceMap
import app.prefsstore.PrefsSnapshot
import app.recovery.CorruptionRecovery
import app.storage.CorruptionException
import java.io.File
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scope = TaskScope(Executors.newSingleThreadExecutor())
    private val prop = 0

    /**
     * Each call builds a new delegate, with no migrations unless some are given, and is used to
     * check what a store name holds afterwards.
     */
    private fun store(name: String, recovery: CorruptionRecovery? = null, migrations: (Context) -> List<Any?> = ContextIgnoringLambda) =
        DataStoreDelegate(name, recovery, migrations, scope).invoke(app, ::prop)

    private fun migrate(view: PrefsSnapshot, current: PreferenceMap): PreferenceMap {
        var out: Result<PreferenceMap>? = null
        // PreferencesMigration is a suspend function. Started on an empty context it must finish
        // without suspending; otherwise out stays null and the !! below fails.
        suspend { PreferencesMigration(view, current) }.startCoroutine(Continuation(EmptyCoroutineContext) { out = it })
        return out!!.getOrThrow()
    }

    private val values = mapOf<PreferenceKey<*>, Any>(PreferenceKey<Boolean>("b") to true, PreferenceKey<Float>("f") to 1.5f,
        PreferenceKey<Int>("i") to 3, PreferenceKey<Long>("l") to 4L, PreferenceKey<String>("s") to "x", PreferenceKey<Set<String>>("set") to setOf("p", "q"))

    @Test
    fun oneStorePerDelegateAlsoFromTwoThreadsAndItKeepsEveryType() {
        val delegate = DataStoreDelegate("shared", null, ContextIgnoringLambda, scope)
        val barrier = CyclicBarrier(2)
        var other: Any? = null
        // The barrier releases both threads together, so their first invoke calls race.
        val t = thread { barrier.await(); other = delegate.invoke(app, ::prop) }
        barrier.await()
        val store = delegate.invoke(app, ::prop)
        t.join()
        assertSame(store, other)
        assertTrue(store.data().asMap().isEmpty())
        // get() waits for the write, so the file check that follows can see it.
        store.updateData { m -> values.forEach { (k, v) -> @Suppress("UNCHECKED_CAST") m.putValue(k as PreferenceKey<Any>, v) }; m }.get()
        assertTrue(File(app.filesDir, "datastore/shared.preferences_v1").exists())
        assertEquals(values, store("shared").data().asMap())
    }

    @Test
    fun engineRunsTheProducedMigrationsAndAsksThePolicyOnACorruptFile() {
        app.getSharedPreferences("old", 0).edit().putBoolean("a", true).commit()
        // The migration list is built from the Context the delegate passes in, and it copies the
        // old SharedPreferences into the store.
        val migrated = store("m", migrations = { c -> listOf<suspend (PreferenceMap) -> PreferenceMap>({ PreferencesMigration(PrefsSnapshot(c.getSharedPreferences("old", 0), null), it) }) })
        assertEquals(mapOf(KeyFactory.booleanKey("a") to true), migrated.data().asMap())
        // A store opened with no migrations still sees "a", so the migrated data was written under
        // the name.
        assertEquals(mapOf(KeyFactory.booleanKey("a") to true), store("m").data().asMap())

        File(app.filesDir, "datastore").mkdirs()
        File(app.filesDir, "datastore/bad.preferences_v1").writeText("not a store")
        // Without a recovery, an unreadable file surfaces as CorruptionException on read.
        assertThrows(CorruptionException::class.java) { store("bad").data() }
        val fresh = mapOf<PreferenceKey<*>, Any>(KeyFactory.stringKey("r") to "new")
        // The recovery's map replaces the content and, as the next line shows, is saved.
        assertEquals(fresh, store("bad", CorruptionRecovery { PreferenceMap(fresh.toMutableMap(), true) }).data().asMap())
        assertEquals(fresh, store("bad").data().asMap())
    }

    @Test
    fun migrationCopiesOnlyMissingWantedKeysIntoAFrozenMap() {
        val prefs = app.getSharedPreferences("p", 0)
        prefs.edit().putBoolean("b", true).putFloat("f", 1.5f).putInt("i", 3).putLong("l", 4L).putString("s", "x")
            .putStringSet("set", setOf("p", "q")).putString("kept", "old").commit()
        // "kept" is already present with "new", so the SharedPreferences value "old" is not copied
        // over it.
        val current = PreferenceMap(mutableMapOf(KeyFactory.stringKey("kept") to "new"), false)
        val all = migrate(PrefsSnapshot(prefs, null), current)
        assertEquals(values + (KeyFactory.stringKey("kept") to "new"), all.asMap())
        // The migrated map refuses further writes.
        assertThrows(IllegalStateException::class.java) { all.putValue(KeyFactory.longKey("z"), 1L) }
        // With a key set given, only those names are read: "b" is copied, and "kept" keeps its
        // current value.
        assertEquals(mapOf(KeyFactory.booleanKey("b") to true, KeyFactory.stringKey("kept") to "new"),
            migrate(PrefsSnapshot(prefs, setOf("b", "kept")), current).asMap())
    }
}
