// Stand-in for the Sentry replay screen property (io.sentry.android.replay.capture): only the members this project calls.
package io.sentry.android.replay.capture;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The current screen name of a strategy; onChange is told each change (old, new). */
public final class b_2 {
    public final AtomicReference<String> value = new AtomicReference<>();
    public final BaseCaptureStrategy strategy;
    public final Function2<String, String, Unit> onChange;

    public b_2(BaseCaptureStrategy strategy, Function2<String, String, Unit> onChange) {
        this.strategy = strategy;
        this.onChange = onChange;
    }
}
