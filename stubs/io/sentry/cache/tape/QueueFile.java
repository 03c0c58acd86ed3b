// Stand-in for the Sentry SDK's queue file (io.sentry.cache.tape): only the members this project calls.
package io.sentry.cache.tape;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * A bounded queue of byte arrays in a file: an 8-byte header (element count, data length), then
 * each element as its length and bytes. When full, adding drops the oldest element.
 */
public final class QueueFile {
    private final RandomAccessFile raf;
    private final int max;
    private final boolean sync;
    private int count;
    private int used;

    /** Opens file for the queue, writing an empty header when it did not exist; sync writes through. */
    public static RandomAccessFile initializeFromFile(File file, boolean sync) throws IOException {
        boolean fresh = !file.exists();
        RandomAccessFile raf = new RandomAccessFile(file, sync ? "rwd" : "rw");
        if (fresh) {
            raf.writeLong(0);
        }
        return raf;
    }

    /** Reads the header; throws IOException when it does not match the file. */
    public QueueFile(File file, RandomAccessFile raf, int maxElements, boolean sync) throws IOException {
        this.raf = raf;
        this.max = maxElements;
        this.sync = sync;
        raf.seek(0);
        count = raf.readInt();
        used = raf.readInt();
        if (count < 0 || used < 0 || 8L + used != raf.length()) {
            throw new IOException("File is corrupt: " + file);
        }
    }

    public void add(byte[] data) throws IOException {
        if (count == max) {
            raf.seek(8);
            int first = 4 + raf.readInt();
            byte[] rest = new byte[used - first];
            raf.seek(8 + first);
            raf.readFully(rest);
            raf.seek(8);
            raf.write(rest);
            used -= first;
            count--;
        }
        raf.seek(8 + used);
        raf.writeInt(data.length);
        raf.write(data);
        used += 4 + data.length;
        count++;
        raf.setLength(8 + used);
        raf.seek(0);
        raf.writeInt(count);
        raf.writeInt(used);
        if (sync) {
            raf.getFD().sync();
        }
    }

    public List<byte[]> elements() throws IOException {
        List<byte[]> elements = new ArrayList<>();
        raf.seek(8);
        for (int i = 0; i < count; i++) {
            byte[] element = new byte[raf.readInt()];
            raf.readFully(element);
            elements.add(element);
        }
        return elements;
    }
}
