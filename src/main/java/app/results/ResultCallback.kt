package app.results

/** Receives the result of a launched activity (for example a picked uri). */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
