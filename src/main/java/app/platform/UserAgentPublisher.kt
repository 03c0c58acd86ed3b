package app.platform

/** Gives the user agent (library names and versions) that heartbeats are recorded under. */
fun interface UserAgentPublisher {
    fun getUserAgent(): String
}
