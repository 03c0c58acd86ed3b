// Stand-in for the Sentry replay capture strategy base (io.sentry.android.replay.capture): only the members this project calls.
package io.sentry.android.replay.capture;

import io.sentry.SentryOptions;
import io.sentry.protocol.SentryId;
import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Options (a), background executor (e), current screen (m) and the replay id. */
public abstract class c_2 {
    public final SentryOptions a;
    public final ExecutorService e;
    public final b_2 m;
    private final SentryId replayId;

    protected c_2(SentryOptions options, ExecutorService executor, SentryId replayId,
            Function2<String, String, Unit> onScreenChange) {
        a = options;
        e = executor;
        this.replayId = replayId;
        m = new b_2(this, onScreenChange);
    }

    public SentryId f() {
        return replayId;
    }
}
