// Stand-in for the Sentry SDK's performance collector (io.sentry): only the members this project calls.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

/** Keeps the spans it is told have finished. */
public class CompositePerformanceCollector {
    public final List<Span> finishedSpans = new ArrayList<>();

    public void onSpanFinished(Span span) {
        finishedSpans.add(span);
    }
}
