// Stand-in for the Sentry SDK's span (io.sentry): only the members this project calls.
package io.sentry;

import java.util.Date;

public class y1_2 {
    /** Set once the span has finished. */
    public boolean f;
    /** End date, null until finished. */
    public Date b;
}
