// Stand-in for the Sentry SDK's file-backed object queue (io.sentry.cache.tape): only the members this project calls.
package io.sentry.cache.tape;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Entries kept in a queue file, converted to and from bytes. */
public final class FileObjectQueue extends ObjectQueue {
    private final QueueFile file;
    private final Converter converter;

    public FileObjectQueue(QueueFile file, Converter converter) {
        this.file = file;
        this.converter = converter;
    }

    @Override
    public void add(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        converter.b(value, bytes);
        file.add(bytes.toByteArray());
    }

    @Override
    public List<Object> asList() throws IOException {
        List<Object> entries = new ArrayList<>();
        for (byte[] element : file.elements()) {
            entries.add(converter.a(element));
        }
        return entries;
    }
}
