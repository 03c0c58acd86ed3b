// Stand-in for the Sentry replay session capture strategy (io.sentry.android.replay.capture): only the members this project calls.
package io.sentry.android.replay.capture;

import io.sentry.SentryOptions;
import io.sentry.protocol.SentryId;
import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionCaptureStrategy extends BaseCaptureStrategy {
    public SessionCaptureStrategy(SentryOptions options, ExecutorService executor, SentryId replayId,
            Function2<String, String, Unit> onScreenChange) {
        super(options, executor, replayId, onScreenChange);
    }
}
