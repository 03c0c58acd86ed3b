// Stand-in for the Sentry Android screenshot-picker callback state (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

/** Holds the form (a), the options (b) and the screenshot button (c). */
public final class f_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public f_2(Object form, Object options, Object button) {
        a = form;
        b = options;
        c = button;
    }
}
