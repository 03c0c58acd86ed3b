package app.handlers

/** Receives the value of a successful task. */
fun interface SuccessHandler {
    fun invoke(result: Any?)
}
