package app.relay

/** Passes a task's result on to whoever waits for it. */
fun interface ResultRelay {
    fun invoke(result: Any?)
}
