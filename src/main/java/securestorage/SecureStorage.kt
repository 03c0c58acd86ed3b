package securestorage

import android.content.Context
import android.content.SharedPreferences
import encryptedprefs.EncryptedPreferences

/** Values are kept in [preferences], each encrypted by [storageCipher]. */
class SecureStorage(
    val context: Context,
    var preferences: SharedPreferences?,
    var storageCipher: StorageCipher,
    val cipherFactory: CipherFactory,
) {
    /** Writes every entry of [source] into [target], encrypted by [cipher]. */
    fun copyEntries(source: EncryptedPreferences?, target: SharedPreferences?, cipher: StorageCipher) {
        encryptAll(source!!.all, target, cipher)
    }

    companion object {
        fun encryptAll(entries: Map<*, *>?, target: SharedPreferences?, cipher: StorageCipher) {
            val editor = target!!.edit()
            for ((key, value) in entries!!) {
                editor.putString(key as String, cipher.encrypt(value as String))
            }
            editor.commit()
        }

        /** Deletes the preferences file that a finished migration leaves behind. */
        fun cleanUp(leftover: io.sentry.internal.debugmeta.b_2?) {
            leftover?.let { it.context.deleteSharedPreferences(it.name) }
        }
    }
}
