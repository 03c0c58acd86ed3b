// Stand-in for the Sentry SDK's span (io.sentry): only the members this project calls.
package io.sentry;

import java.util.Date;

public class Span {
    /** Set once the span has finished. */
    public boolean finished;
    /** End date, null until finished. */
    public Date finishDate;
}
