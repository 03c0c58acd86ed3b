// Stand-in for a Sentry SDK propagation-context callback (io.sentry): only the members this project calls.
package io.sentry;

/** Installs the given context on the scope in place of the current one (kind 1, the only one used). */
public final class E0_2 implements Scope.IWithPropagationContext {
    private final IScope scope;
    private final PropagationContext context;

    public E0_2(IScope scope, PropagationContext context, int kind) {
        this.scope = scope;
        this.context = context;
    }

    @Override
    public void accept(PropagationContext current) {
        scope.setPropagationContext(context);
    }
}
