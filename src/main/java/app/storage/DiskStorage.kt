/*
 * Stores a store's preferences in one binary file using Java data streams, and read follows the
 * same layout that write produces. A failed read surfaces as CorruptionException, which the
 * store's corruption policy then handles. Each write replaces the whole file.
 */
package app.storage

import app.preferences.PreferenceKey
import app.preferences.PreferenceMap
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

/**
 * Wraps whatever IOException stopped a read, so callers can tell a damaged file apart from other
 * failures by this one type.
 */
class CorruptionException(message: String, cause: Throwable) : IOException(message, cause)

/**
 * Reads and writes the preferences in the factory's file: the format version, the entry count,
 * then per entry its name, a type tag and the value. A missing file holds no preferences.
 */
class DiskStorage(private val factory: StorageFactory) {
    fun read(): PreferenceMap {
        val file = factory.file
        val map = mutableMapOf<PreferenceKey<*>, Any>()
        if (file.exists()) try {
            DataInputStream(file.inputStream().buffered()).use { input ->
                if (input.readInt() != factory.version) throw IOException("Unknown format")
                repeat(input.readInt()) {
                    val key = PreferenceKey<Any>(input.readUTF())
                    // read() returns -1 at end of stream, so a file cut off before a tag lands in
                    // the else branch and reports type -1.
                    map[key] = when (val tag = input.read()) {
                        0 -> input.readBoolean()
                        1 -> input.readFloat()
                        2 -> input.readInt()
                        3 -> input.readLong()
                        4 -> input.readUTF()
                        5 -> List(input.readInt()) { input.readUTF() }.toSet()
                        else -> throw IOException("Unknown value type $tag")
                    }
                }
            }
        } catch (e: IOException) {
            // A truncated value (EOFException), a version mismatch and an unknown tag all end up
            // as this one exception.
            throw CorruptionException("Cannot read $file", e)
        }
        return PreferenceMap(map, true)
    }

    fun write(data: PreferenceMap) {
        // The whole file is built in memory first, so an unsupported value or a string too long
        // for writeUTF throws before the old file is touched.
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeInt(factory.version)
            // For one entry "on" = true, the buffer holds 14 bytes: version 4, count 4, name 2+2,
            // tag 1, value 1.
            out.writeInt(data.asMap().size)
            for ((key, value) in data.asMap()) {
                out.writeUTF(key.name)
                when (value) {
                    is Boolean -> { out.write(0); out.writeBoolean(value) }
                    is Float -> { out.write(1); out.writeFloat(value) }
                    is Int -> { out.write(2); out.writeInt(value) }
                    is Long -> { out.write(3); out.writeLong(value) }
                    is String -> { out.write(4); out.writeUTF(value) }
                    is Set<*> -> {
                        out.write(5)
                        out.writeInt(value.size)
                        value.forEach { out.writeUTF(it as String) }
                    }
                    else -> throw IllegalArgumentException("Unsupported value type ${value.javaClass.name}")
                }
            }
        }
        factory.file.parentFile?.mkdirs()
        factory.file.writeBytes(bytes.toByteArray())
    }
}
