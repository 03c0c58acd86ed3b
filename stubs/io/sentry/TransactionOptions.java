// Stand-in for the Sentry SDK's transaction options (io.sentry): only the members this project calls.
package io.sentry;

public final class TransactionOptions {
    /** Wait for every child span before finishing. */
    public boolean waitForChildren;
    /** Idle timeout in milliseconds, null when the transaction is not idle-bound. */
    public Long idleTimeout;
}
