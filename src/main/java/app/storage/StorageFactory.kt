package app.storage

import java.io.File

/** The store's file, produced once on first use, and the format version written in it. */
class StorageFactory(private val produceFile: () -> File, val version: Int) {
    val file: File by lazy { produceFile() }
}
