// Stand-in for the Sentry SDK's tracer transaction (io.sentry): only the members this project calls.
package io.sentry;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class w1_2 implements ITransaction {
    public final List<y1_2> c = new CopyOnWriteArrayList<>();
    public final v1_2 f = new v1_2();
    public CompositePerformanceCollector q;
    public TransactionOptions r = new TransactionOptions();
    /** Status it finished with and end date, the latter null while running. */
    public String s;
    public Date k;

    /** Finishes with the requested status. */
    public void l() {
        t(f.b, null);
    }

    /** Finishes with status at end (now when null); a finished transaction stays as it is. */
    public void t(String status, Date end) {
        if (k == null) {
            s = status;
            k = end != null ? end : new Date();
        }
    }
}
