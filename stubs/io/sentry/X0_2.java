// Stand-in for the Sentry SDK's two-value holder (io.sentry): only the members this project calls.
package io.sentry;

/** Holds two values, b and c, whose meaning the creator gives. */
public class X0_2 {
    public Object b;
    public Object c;

    public X0_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }

    /** Delivers a reply to the handler (a Function1) that the creator stored in b. */
    @SuppressWarnings("unchecked")
    public void d(Object reply) {
        ((kotlin.jvm.functions.Function1<Object, Object>) b).invoke(reply);
    }
}
