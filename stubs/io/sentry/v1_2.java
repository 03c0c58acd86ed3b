// Stand-in for the Sentry SDK's transaction finish status (io.sentry): only the members this project calls.
package io.sentry;

public final class v1_2 {
    /** Whether a finish was asked for. */
    public boolean a;
    /** The status to finish with. */
    public String b;
}
