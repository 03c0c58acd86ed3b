package securestorage

import android.content.Context
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The storage key is kept encrypted; only the cipher that biometric authentication unlocked can
 * decrypt it into the key of the storage cipher.
 */
class CipherFactory(private val encryptedKey: ByteArray) {
    @Suppress("UNUSED_PARAMETER")
    fun createCipher(context: Context, biometricCipher: Cipher?): StorageCipher =
        StorageCipher(SecretKeySpec(biometricCipher!!.doFinal(encryptedKey), "AES"))
}
