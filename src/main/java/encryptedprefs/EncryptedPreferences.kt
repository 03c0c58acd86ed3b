/*
 * Encrypts string values as they are written and decrypts them as they are read; every other call
 * passes straight to the wrapped file.
 */
package encryptedprefs

import android.content.SharedPreferences
import securestorage.StorageCipher

/** Preferences whose string values are stored in [file] encrypted by [cipher]; reads see them plain. */
class EncryptedPreferences(private val file: SharedPreferences, private val cipher: StorageCipher) : SharedPreferences by file {
    override fun getAll(): Map<String, *> = file.all.mapValues { cipher.decrypt(it.value as String) }

    /**
     * Fetches with a null default so only stored ciphertext is decrypted; a missing key gives
     * defValue.
     */
    override fun getString(key: String?, defValue: String?): String? = file.getString(key, null)?.let(cipher::decrypt) ?: defValue

    override fun edit(): SharedPreferences.Editor {
        val editor = file.edit()
        return object : SharedPreferences.Editor by editor {
            override fun putString(key: String?, value: String?) = apply { editor.putString(key, value?.let(cipher::encrypt)) }
        }
    }
}
