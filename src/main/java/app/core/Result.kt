package app.core

/** Outcome of an operation: [value] is the value itself, or a [Failure] holding what went wrong. */
class Result private constructor(@JvmField val value: Any?) {

    /** Marks a failed outcome inside [Result.value]. */
    class Failure(@JvmField val exception: Throwable)

    companion object {
        @JvmStatic
        fun success(value: Any?): Result = Result(value)

        @JvmStatic
        fun failure(exception: Throwable): Result = Result(Failure(exception))

        /** The failure's throwable when [value] is a failure, else null. */
        @JvmStatic
        fun exceptionOf(value: Any?): Throwable? = (value as? Failure)?.exception
    }
}
