// Stand-in for the Sentry replay capture strategy base (io.sentry.android.replay.capture): only the members this project calls.
package io.sentry.android.replay.capture;

import io.sentry.SentryOptions;
import io.sentry.protocol.SentryId;
import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Options, background executor, current screen and the replay id. */
public abstract class BaseCaptureStrategy {
    public final SentryOptions options;
    public final ExecutorService replayExecutor;
    public final b_2 currentScreen;
    private final SentryId replayId;

    protected BaseCaptureStrategy(SentryOptions options, ExecutorService executor, SentryId replayId,
            Function2<String, String, Unit> onScreenChange) {
        this.options = options;
        replayExecutor = executor;
        this.replayId = replayId;
        currentScreen = new b_2(this, onScreenChange);
    }

    public SentryId getCurrentReplayId() {
        return replayId;
    }
}
