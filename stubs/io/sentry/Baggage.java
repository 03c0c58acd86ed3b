// Stand-in for the Sentry SDK's trace baggage (io.sentry): only the members this project calls.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

/** Baggage entries; they change only while f (mutable) is true. */
public final class Baggage {
    public final Map<String, String> a = new LinkedHashMap<>();
    /** Sample rate. */
    public Double c;
    public boolean f = true;

    /** Sets an entry; a null value removes it. */
    public void d(String key, String value) {
        if (!f) {
            return;
        }
        if (value == null) {
            a.remove(key);
        } else {
            a.put(key, value);
        }
    }
}
