// Stand-in for a Sentry Android callback interface (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

public interface x0 {
    void a();
}
