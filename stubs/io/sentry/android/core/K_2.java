// Stand-in for the Sentry Android app state (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

public final class K_2 {
    public static final K_2 e = new K_2();
    /** Whether the app is in the background, null while unknown. */
    public volatile Boolean d;
}
