// Stand-in for the Sentry replay screen property (io.sentry.android.replay.capture): only the members this project calls.
package io.sentry.android.replay.capture;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The current screen name (b) of strategy c; d is told each change (old, new). */
public final class b_2 {
    public final AtomicReference<String> b = new AtomicReference<>();
    public final c_2 c;
    public final Function2<String, String, Unit> d;

    public b_2(c_2 strategy, Function2<String, String, Unit> onChange) {
        c = strategy;
        d = onChange;
    }
}
