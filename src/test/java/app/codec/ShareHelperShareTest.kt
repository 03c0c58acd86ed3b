/*
 * Tests ShareHelper in the constructor forms used here. With a context and a ShareResultManager it
 * starts share choosers. With six arguments ending in 1, 2 or 3 it acts as a secure-storage
 * migration callback, a biometric cipher migration callback, or a provider of EventScheduler
 * objects. A share result comes back only after three steps in order: the chooser's IntentSender
 * is fired, the main looper idles, and onActivityResult receives the matching request code.
 */
package app.codec

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import backend.TransportBackends
import biometric.BiometricMigrationCallback
import encryptedprefs.EncryptedPreferences
import inject.InstanceProvider
import io.flutter.plugin.common.MethodChannel
import io.sentry.internal.debugmeta.b_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import provider.ValueProvider
import scheduler.EventScheduler
import securestorage.*
import share.ShareResultManager
import store.EventRepository
import sync.SyncGuard
import work.UploadScheduler
import java.io.*
import java.util.concurrent.Executor
import javax.crypto.*
import javax.crypto.spec.GCMParameterSpec

@RunWith(RobolectricTestRunner::class)
class ShareHelperShareTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun file(name: String) = File(app.filesDir, name).apply { writeText(name) }

    /**
     * The chooser carries the real send intent in EXTRA_INTENT, and the !! fails the test if that
     * intent is missing.
     */
    private fun target(c: Intent) = c.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

    private fun helper() = ShareHelper(app, ShareResultManager(null))

    /**
     * Shares files f1..fn with the given MIME list and returns the inner intent's type. With no
     * activity set, the chooser is read from the application.
     */
    private fun typeOf(n: Int, vararg m: String): String? {
        helper().share(mapOf("paths" to (1..n).map { file("f$it").path }, "mimeTypes" to m.toList()))
        return target(shadowOf(app).nextStartedActivity).type
    }

    @Test
    fun shareTextWithoutActivity() {
        val results = mutableListOf<Any?>()
        val helper = ShareHelper(app, ShareResultManager(object : MethodChannel.Result {
            override fun success(result: Any?) { results += result }
            override fun error(code: String, description: String?, details: Any?) { results += code }
        }))
        // The uri value, not the text, becomes EXTRA_TEXT, and a title that is only a space is
        // left out.
        helper.share(mapOf("text" to "t", "uri" to "https://x", "subject" to "s", "title" to " "))
        // With no activity attached, the chooser starts from the application, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        val chooser = shadowOf(app).nextStartedActivity
        assertNotEquals(0, chooser.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        val sent = target(chooser)
        assertEquals("https://x", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("s", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(sent.hasExtra(Intent.EXTRA_TITLE))
        // The first share is still waiting for a result, so this one reports the unavailable error
        // code, the only entry recorded.
        helper.share(mapOf("text" to "t"))
        assertEquals(listOf("dev.fluttercommunity.plus/share/unavailable"), results)
    }

    @Test
    fun shareFilesWithActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Any?>()
        fun pending() = object : MethodChannel.Result {
            override fun success(result: Any?) { results += result }
            override fun error(code: String, description: String?, details: Any?) = fail()
        }
        val manager = ShareResultManager(pending())
        val helper = ShareHelper(app, manager).apply { this.activity = activity }
        helper.share(mapOf("paths" to listOf(file("a.png").path, file("b.jpg").path), "mimeTypes" to listOf("image/png", "image/jpeg")))
        val started = shadowOf(activity).nextStartedActivityForResult
        // onActivityResult must later receive this same request code to finish the share.
        assertEquals(22643, started.requestCode)
        val sent = target(started.intent)
        assertEquals("image/*", sent.type)
        val uri = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!![0]
        assertEquals("content://app.main.flutter.share_provider/share_plus/a.png", uri.toString())
        // Reading the content URI yields the file's own name, which proves which file the provider
        // serves.
        assertEquals("a.png", app.contentResolver.openInputStream(uri)!!.reader().use { it.readText() })
        // Plays the chooser's part by firing its IntentSender with the picked component.
        started.intent.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender::class.java)!!
            .sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("p", "p.A")), null, null)
        // The broadcast is delivered only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.onActivityResult(1, Activity.RESULT_OK, null))
        // The matching code is consumed and reports the component as package/class, here "p/p.A".
        // The repeat on the next line adds nothing.
        assertTrue(manager.onActivityResult(22643, Activity.RESULT_OK, null))
        manager.onActivityResult(22643, Activity.RESULT_OK, null)
        // The earlier callback has been used, so a new one is set before sharing again.
        manager.callback = pending()
        helper.share(mapOf("text" to "t"))
        // A cancelled share with no chosen component reports an empty string.
        manager.onActivityResult(22643, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("p/p.A", ""), results)
        assertEquals("*/*", typeOf(1))
        assertEquals("text/plain", typeOf(1, "text/plain"))
        assertEquals("image/png", typeOf(2, "image/png", "image/png"))
        assertEquals("*/*", typeOf(2, "image/png", "text/plain"))
    }

    @Test
    fun shareErrors() {
        val inside = File(app.cacheDir, "share_plus/x").apply { parentFile!!.mkdirs(); writeText("x") }
        val e = assertThrows(IOException::class.java) { helper().share(mapOf("paths" to listOf(inside.path))) }
        assertTrue(e.message!!.startsWith("Shared file"))
        assertThrows(NoSuchFileException::class.java) { helper().share(mapOf("paths" to listOf("/none/x"))) }
        // A non-string entry is not used as a path, which leaves no files to share.
        val none = assertThrows(IOException::class.java) { helper().share(mapOf("paths" to listOf(1))) }
        assertEquals("Error sharing files: No files found", none.message)
    }

    private fun gcm() = Cipher.getInstance("AES/GCM/NoPadding")

    private fun key() = KeyGenerator.getInstance("AES").generateKey()

    @Test
    fun secureStorageMigration() {
        // Counts success reports. onFailure fails the test, so the failure path below must still
        // report success.
        var ready = 0
        val cb = object : StorageReadyCallback {
            override fun onSuccess(o: Any?) { ready++ }
            override fun onFailure(e: Exception) = fail()
        }
        val cipher = StorageCipher(key())
        val store = SecureStorage(app, null, cipher, CipherFactory(ByteArray(0)))
        // These preferences are encrypted under a different key from the store's, so reading "v"
        // back with cipher later proves the value was re-encrypted.
        val enc = EncryptedPreferences(app.getSharedPreferences("enc", 0), StorageCipher(key()))
        enc.edit().putString("k", "v").commit()
        val plain = app.getSharedPreferences("plain", 0)
        // With final argument 1 and plain given, "k" is moved into plain under the store's cipher,
        // the store switches to plain, and "enc" is emptied.
        ShareHelper(store, enc, plain, b_2(app, "enc"), cb, 1).onSuccess(null)
        assertSame(plain, store.preferences)
        assertEquals("v", cipher.decrypt(plain.getString("k", null)!!))
        assertTrue(app.getSharedPreferences("enc", 0).all.isEmpty())
        // Without plain preferences, the store is pointed at the encrypted ones.
        ShareHelper(store, enc, null, null, cb, 1).onSuccess(null)
        assertSame(enc, store.preferences)
        store.preferences = plain
        // A failure puts the store back on the encrypted preferences and still reports ready; this
        // is the third report.
        ShareHelper(store, enc, plain, null, cb, 1).onFailure(Exception())
        assertSame(enc, store.preferences)
        assertEquals(3, ready)
    }

    @Test
    fun biometricMigration() {
        val events = mutableListOf<Any?>()
        val cb = object : BiometricMigrationCallback {
            override fun onSuccess(o: Any?) { events += "ok" }
            override fun onFailure(e: Exception) { events += e }
        }
        val master = key()
        val wrap = gcm().apply { init(Cipher.ENCRYPT_MODE, master) }
        val store = SecureStorage(app, null, StorageCipher(key()), CipherFactory(wrap.doFinal(key().encoded)))
        // Unwrapping needs the same 128-bit tag length and the IV picked during wrapping.
        val unlocked = gcm().apply { init(Cipher.DECRYPT_MODE, master, GCMParameterSpec(128, wrap.iv)) }
        val prefs = app.getSharedPreferences("bio", 0)
        val values = hashMapOf("k" to "v")
        // With the unlocked cipher and final argument 2, a new storage cipher is installed and
        // each value is stored encrypted with it.
        ShareHelper(store, unlocked, values, prefs, cb, 2).onSuccess("auth")
        val current = store.storageCipher
        assertEquals("v", current.decrypt(prefs.getString("k", null)!!))
        // An uninitialized cipher sends IllegalStateException to the callback and leaves the
        // installed cipher unchanged.
        ShareHelper(store, gcm(), values, prefs, cb, 2).onSuccess("auth")
        assertSame(current, store.storageCipher)
        ShareHelper(store, null, null, null, cb, 2).onFailure(Exception())
        assertEquals("ok", events[0])
        assertTrue(events[1] is IllegalStateException)
        assertEquals("Migration cancelled: Biometric authentication failed", (events[2] as Exception).message)
    }

    @Test
    fun getNewEventScheduler() {
        val parts = listOf(Executor { it.run() }, object : TransportBackends {}, object : UploadScheduler {}, object : EventRepository {}, object : SyncGuard {})
        fun p(v: Any) = object : InstanceProvider { override fun get() = v }
        val helper = ShareHelper(p(parts[0]), p(parts[1]), object : ValueProvider { override fun get() = parts[2] }, p(parts[3]), p(parts[4]), 3)
        val s = helper.get() as EventScheduler
        assertEquals(parts, listOf(s.executor, s.backends, s.workScheduler, s.eventStore, s.guard))
        assertNotSame(s, helper.get())
    }
}
