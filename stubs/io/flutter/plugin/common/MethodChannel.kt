// Stand-in for Flutter's method channel (io.flutter.plugin.common): only the result type this project calls.
package io.flutter.plugin.common

class MethodChannel {
    interface Result {
        fun success(result: Any?)

        fun error(code: String, description: String?, details: Any?)
    }
}
