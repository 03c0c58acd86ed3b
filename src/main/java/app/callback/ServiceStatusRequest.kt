package app.callback

import io.flutter.plugin.common.a_2

/** A question whether location services are usable; the answer goes to [result]. */
class ServiceStatusRequest(val result: a_2)
