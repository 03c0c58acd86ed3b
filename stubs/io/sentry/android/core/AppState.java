// Stand-in for the Sentry Android app state (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

public final class AppState {
    public static final AppState instance = new AppState();
    /** Whether the app is in the background, null while unknown. */
    public volatile Boolean inBackground;
}
