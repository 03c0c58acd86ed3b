// Stand-in for a Sentry Android start-time holder (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicLong;

public final class f0_2 {
    /** Session start in epoch milliseconds, 0 while unset. */
    public final AtomicLong startTime = new AtomicLong();
}
