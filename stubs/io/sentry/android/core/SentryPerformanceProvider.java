// Stand-in for the Sentry Android performance provider (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import android.os.SystemClock;

public final class SentryPerformanceProvider {
    /** Uptime in milliseconds when the provider class was loaded. */
    public static final long f = SystemClock.uptimeMillis();
}
