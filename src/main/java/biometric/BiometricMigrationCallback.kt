package biometric

/** Told whether moving the stored data behind biometric authentication succeeded. */
interface BiometricMigrationCallback {
    fun onSuccess(result: Any?)

    fun onFailure(e: Exception)
}
