package securestorage

/** Told how a storage migration step ended. */
interface MigrationCallback {
    fun onSuccess(o: Any?)

    fun onFailure(e: Exception)
}
