package app.callback

import io.flutter.plugin.common.MethodChannel

/** A question whether location services are usable; the answer goes to [result]. */
class ServiceStatusRequest(val result: MethodChannel.Result)
