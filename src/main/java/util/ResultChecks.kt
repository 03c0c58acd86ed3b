package util

object ResultChecks {
    /** Throws the failure that a failed kotlin.Result carries; any other value passes. */
    @JvmStatic
    fun requireResult(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
