// Stand-in for the Sentry SDK's object queue base (io.sentry.cache.tape): only the members this project calls.
package io.sentry.cache.tape;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public abstract class ObjectQueue {
    /** Turns queue entries into bytes and back. */
    public interface Converter {
        Object a(byte[] source) throws IOException;

        void b(Object value, OutputStream sink) throws IOException;
    }

    public abstract void add(Object value) throws IOException;

    /** The entries, oldest first. */
    public abstract List<Object> asList() throws IOException;
}
