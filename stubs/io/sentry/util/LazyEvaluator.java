// Stand-in for the Sentry SDK's lazy value factory (io.sentry.util): only the members this project calls.
package io.sentry.util;

public final class LazyEvaluator {
    public interface Evaluator<T> {
        T evaluate();
    }
}
