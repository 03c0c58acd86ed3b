package app.bridge

/** A value as it crosses the platform bridge: maps, lists, strings, numbers, booleans or null. */
class BridgeValue(val value: Any?)
