// Stand-in for the Sentry SDK's logger interface (io.sentry): only the members this project calls.
package io.sentry;

public interface ILogger {
    void log(SentryLevel level, String message, Object... args);

    void log(SentryLevel level, Throwable throwable, String message, Object... args);

    void log(SentryLevel level, String message, Throwable throwable);

    /** Whether a message of this level would be logged. */
    boolean isEnabled(SentryLevel level);
}
