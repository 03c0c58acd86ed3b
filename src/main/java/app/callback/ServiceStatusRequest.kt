package app.callback

/** A question whether location services are usable; the answer goes to [result]. */
class ServiceStatusRequest(val result: Reply) {

    /** Method-channel style reply handed in by the caller. */
    interface Reply {
        fun success(value: Any?)

        fun error(code: String, description: String?, details: Any?)
    }
}
