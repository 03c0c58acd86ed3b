package share

import java.util.concurrent.atomic.AtomicBoolean

/** Holds the pending result of one share; [isCalledBack] makes sure it is answered only once. */
class ShareResultManager(var callback: io.flutter.plugin.common.a_2?) {
    val isCalledBack = AtomicBoolean(false)
}
