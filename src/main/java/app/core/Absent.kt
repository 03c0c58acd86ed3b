package app.core

/** Success value of an operation that finished without producing a value. */
object Absent
