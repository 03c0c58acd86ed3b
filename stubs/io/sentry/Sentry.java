// Stand-in for the Sentry SDK's static entry point (io.sentry): only the members this project calls.
package io.sentry;

public final class Sentry {
    private static final IScope scopes = new Scope(new SentryOptions());

    public static IScope getCurrentScopes() {
        return scopes;
    }
}
