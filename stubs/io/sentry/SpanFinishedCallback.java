// Stand-in for the Sentry SDK's span-finished callback (io.sentry): only the members this project calls.
package io.sentry;

public interface SpanFinishedCallback {
    void execute(Span span);
}
