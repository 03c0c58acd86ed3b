// Stand-in for the Sentry SDK's lazy value factory (io.sentry.util): only the members this project calls.
package io.sentry.util;

public interface f_2<T> {
    T h();
}
