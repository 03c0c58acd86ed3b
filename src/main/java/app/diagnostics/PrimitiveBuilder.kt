package app.diagnostics

import java.security.GeneralSecurityException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Builds a cipher that encrypts under [transformation] (for example "AES/GCM/NoPadding"). */
class PrimitiveBuilder(private val transformation: String) {
    /** The key is the raw serialized key; a key the algorithm rejects throws. */
    @Throws(GeneralSecurityException::class)
    fun build(serializedKey: ByteArray, parameters: AlgorithmParameterSpec): Cipher =
        Cipher.getInstance(transformation).apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(serializedKey, transformation.substringBefore('/')), parameters)
        }
}
