// Stand-in for Flutter's method channel result (io.flutter.plugin.common): only the members this project calls.
package io.flutter.plugin.common

interface a_2 {
    fun success(result: Any?)

    fun error(code: String, description: String?, details: Any?)
}
