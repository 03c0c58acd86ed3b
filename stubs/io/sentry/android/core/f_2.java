// Stand-in for the Sentry Android screenshot-picker callback state (io.sentry.android.core): only the members this project calls.
package io.sentry.android.core;

/** Holds the form, the options and the screenshot button. */
public final class f_2 {
    public final Object form;
    public final Object options;
    public final Object button;

    public f_2(Object form, Object options, Object button) {
        this.form = form;
        this.options = options;
        this.button = button;
    }
}
