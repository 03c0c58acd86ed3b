// Stand-in for the Sentry SDK's logger interface (io.sentry): only the members this project calls.
package io.sentry;

public interface ILogger {
    void e(SentryLevel level, String message, Object... args);

    void m(SentryLevel level, Throwable throwable, String message, Object... args);

    void o(SentryLevel level, String message, Throwable throwable);

    /** Whether a message of this level would be logged. */
    boolean g(SentryLevel level);
}
