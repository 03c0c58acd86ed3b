// Stand-in for the Sentry SDK's session (io.sentry): only the members this project calls.
package io.sentry;

import java.util.Date;

public final class Session {
    /** Start date, null while not started. */
    public final Date started;

    public Session(Date started) {
        this.started = started;
    }
}
