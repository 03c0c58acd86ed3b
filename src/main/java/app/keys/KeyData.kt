package app.keys

/** A key in its serialized form. */
class KeyData(value: ByteArray) {
    private val value = value.copyOf()

    fun serialized(): ByteArray = value.copyOf()
}
