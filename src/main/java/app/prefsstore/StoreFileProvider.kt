package app.prefsstore

import android.content.Context
import app.datastore.DataStoreDelegate
import java.io.File

/** Gives the delegate's data file, datastore/<name>.preferences_v<version> under the files dir. */
class StoreFileProvider(
    private val version: Int,
    private val context: Context,
    private val delegate: DataStoreDelegate,
) : () -> File {
    override fun invoke() = File(context.filesDir, "datastore/${delegate.name}.preferences_v$version")
}
