// Stand-in for the Sentry SDK's log level (io.sentry): only the members this project calls.
package io.sentry;

/** Severity, lowest first: a logger compares ordinals. */
public enum SentryLevel {
    DEBUG, INFO, WARNING, ERROR, FATAL
}
