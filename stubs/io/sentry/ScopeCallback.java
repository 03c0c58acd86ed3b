// Stand-in for the Sentry SDK's scope callback (io.sentry): only the members this project calls.
package io.sentry;

public interface ScopeCallback {
    void run(IScope scope);
}
