// Stand-in for the Sentry Flutter plugin (io.sentry.flutter): only the members this project calls.
package io.sentry.flutter

import io.sentry.IScope

class SentryFlutterPlugin {
    companion object {
        /** Sets the context named key on the scope to value, as the Dart side sent it. */
        fun c(key: String, value: Any?, scope: IScope) {
            scope.setContexts(key, value)
        }
    }
}
