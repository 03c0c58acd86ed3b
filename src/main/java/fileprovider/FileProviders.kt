/*
 * Maps files in the cache directory to content URIs and back. getUriForFile writes a file's path,
 * relative to the cache, into the URI, and reads turn that path back into a file through fileFor.
 * Both directions go through cachePath, which canonicalizes the path, so ".." parts and symlinks
 * that lead out of the cache are refused.
 */
package fileprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Serves files under the cache directory, read only, as content://<authority>/<path in cache>.
 * Declared in the manifest for "<package>.flutter.share_provider".
 */
class FileProviders : ContentProvider() {
    override fun onCreate() = true

    /**
     * The requested mode is ignored, and the file is opened read only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Falls back to a generic binary type when the extension is unknown or absent.
     */
    override fun getType(uri: Uri): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileFor(uri).extension) ?: "application/octet-stream"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileFor(uri)
        // Returns one row with name and size, whatever projection was asked for.
        val cursor = MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
        cursor.addRow(arrayOf<Any>(file.name, file.length()))
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri = throw UnsupportedOperationException("No external inserts")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external deletes")

    private fun fileFor(uri: Uri): File {
        val cache = context!!.cacheDir
        // The URI path is resolved under cache and then checked; for example, "/a/../b.txt"
        // becomes "b.txt" under cache.
        return File(cache, cachePath(cache, File(cache, uri.path!!)))
    }

    companion object {
        /** The content URI of [file]; the authority must belong to a declared provider. */
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            requireNotNull(context.packageManager.resolveContentProvider(authority, 0)) { "No provider declared for authority $authority" }
            return Uri.Builder().scheme("content").authority(authority).path(cachePath(context.cacheDir, file)).build()
        }

        /** The resolved path of [file] under [cache]; a file outside it is refused. */
        private fun cachePath(cache: File, file: File): String {
            // The trailing separator keeps a sibling such as cache2 from passing as inside cache,
            // and makes the cache directory itself fail.
            val root = cache.canonicalPath + File.separator
            val path = file.canonicalPath
            require(path.startsWith(root)) { "Failed to find configured root that contains $path" }
            return path.substring(root.length)
        }
    }
}
