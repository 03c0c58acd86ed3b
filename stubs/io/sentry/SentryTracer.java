// Stand-in for the Sentry SDK's tracer transaction (io.sentry): only the members this project calls.
package io.sentry;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SentryTracer implements ITransaction {
    public final List<Span> children = new CopyOnWriteArrayList<>();
    public final FinishStatus finishStatus = new FinishStatus();
    public CompositePerformanceCollector compositePerformanceCollector;
    public TransactionOptions transactionOptions = new TransactionOptions();
    /** Status it finished with and end date, the latter null while running. */
    public String status;
    public Date finishDate;

    /** Finishes with the requested status. */
    public void finish() {
        finish(finishStatus.spanStatus, null);
    }

    /** Finishes with status at end (now when null); a finished transaction stays as it is. */
    public void finish(String status, Date end) {
        if (finishDate == null) {
            this.status = status;
            finishDate = end != null ? end : new Date();
        }
    }

    /** The transaction's finish status. */
    public static final class FinishStatus {
        /** Whether a finish was asked for. */
        public boolean isFinishing;
        /** The status to finish with. */
        public String spanStatus;
    }
}
