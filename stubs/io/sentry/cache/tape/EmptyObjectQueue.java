// Stand-in for the Sentry SDK's in-memory object queue (io.sentry.cache.tape): only the members this project calls.
package io.sentry.cache.tape;

import java.util.ArrayList;
import java.util.List;

public final class EmptyObjectQueue extends ObjectQueue {
    private final List<Object> entries = new ArrayList<>();

    @Override
    public void add(Object value) {
        entries.add(value);
    }

    @Override
    public List<Object> asList() {
        return new ArrayList<>(entries);
    }
}
