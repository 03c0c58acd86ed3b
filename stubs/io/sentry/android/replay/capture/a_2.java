// Stand-in for the Sentry replay property-change task (io.sentry.android.replay.capture): only the members this project calls.
package io.sentry.android.replay.capture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Tells listener of one change from oldValue to newValue (kind 6, the only one used). */
public final class a_2 implements Function0<Unit> {
    private final String oldValue;
    private final String newValue;
    private final Function2<String, String, Unit> listener;

    public a_2(String oldValue, String newValue, Function2<String, String, Unit> listener, int kind) {
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.listener = listener;
    }

    @Override
    public Unit invoke() {
        return listener.invoke(oldValue, newValue);
    }
}
