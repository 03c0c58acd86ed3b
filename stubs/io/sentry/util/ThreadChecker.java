// Stand-in for the Sentry SDK's thread checker (io.sentry.util): only the members this project calls.
package io.sentry.util;

import android.os.Looper;

public final class ThreadChecker {
    /** Whether the caller runs on the main thread. */
    public boolean isMainThread() {
        return Looper.getMainLooper().isCurrentThread();
    }
}
