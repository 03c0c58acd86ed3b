// Stand-in for the Sentry SDK's propagation context (io.sentry): only the members this project calls.
package io.sentry;

import io.sentry.protocol.SentryId;

/** A fresh trace id with an empty, still mutable baggage. */
public final class PropagationContext {
    public final SentryId traceId = new SentryId();
    public final Baggage baggage = new Baggage();
}
