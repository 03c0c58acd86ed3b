// Stand-in for the Sentry SDK's span-finished callback (io.sentry): only the members this project calls.
package io.sentry;

public interface B1_2 {
    void b(y1_2 span);
}
