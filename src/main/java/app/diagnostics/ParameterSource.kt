package app.diagnostics

import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.spec.GCMParameterSpec

/** Fresh GCM parameters for each value: a random IV of [ivSize] bytes and a [tagBits]-bit tag. */
class ParameterSource(private val ivSize: Int, private val tagBits: Int) {
    private val random = SecureRandom()

    fun get(): AlgorithmParameterSpec = GCMParameterSpec(tagBits, ByteArray(ivSize).also { random.nextBytes(it) })
}
