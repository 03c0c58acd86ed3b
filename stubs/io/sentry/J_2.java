// Stand-in for the Sentry SDK's JSON value reader callback (io.sentry): only the members this project calls.
package io.sentry;

public interface J_2 {
    Object g() throws Exception;
}
