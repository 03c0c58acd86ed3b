// Stand-in for the Sentry SDK's trace baggage (io.sentry): only the members this project calls.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

/** Baggage entries; they change only while mutable is true. */
public final class Baggage {
    public final Map<String, String> keyValues = new LinkedHashMap<>();
    /** Sample rate. */
    public Double sampleRate;
    public boolean mutable = true;

    /** Sets an entry; a null value removes it. */
    public void set(String key, String value) {
        if (!mutable) {
            return;
        }
        if (value == null) {
            keyValues.remove(key);
        } else {
            keyValues.put(key, value);
        }
    }
}
