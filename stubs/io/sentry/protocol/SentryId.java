// Stand-in for the Sentry SDK's event/trace id (io.sentry.protocol): only the members this project calls.
package io.sentry.protocol;

import java.util.UUID;

/** A 32-digit hex id; EMPTY_ID is all zeros. */
public final class SentryId {
    public static final SentryId EMPTY_ID = new SentryId(new UUID(0, 0));
    private final String value;

    public SentryId() {
        this(UUID.randomUUID());
    }

    public SentryId(UUID uuid) {
        value = uuid.toString().replace("-", "");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SentryId && value.equals(((SentryId) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
