package serialize;

import app.bridge.MultiHandler;
import io.sentry.ILogger;
import io.sentry.ObjectWriter;
import io.sentry.SentryLevel;
import io.sentry.vendor.gson.stream.JsonWriter;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Writes any value as JSON through the JSON-writer MultiHandler: maps as objects, collections and
 * object arrays as arrays, numbers, booleans and null as themselves, dates as UTC ISO-8601 text
 * with dateDigits fraction digits, anything else as its text. Maps and arrays nested deeper than
 * maxDepth are logged and written as null; null map values are left out unless serializeNulls.
 */
public final class ValueSerializer {
    private final int maxDepth;
    private final DateTimeFormatter dateFormat;
    private final boolean serializeNulls;

    public ValueSerializer(int maxDepth, int dateDigits, boolean serializeNulls) {
        this.maxDepth = maxDepth;
        this.dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss." + "S".repeat(dateDigits) + "'Z'")
                .withZone(ZoneOffset.UTC);
        this.serializeNulls = serializeNulls;
    }

    public void serialize(ObjectWriter writer, ILogger logger, Object value) {
        write(writer, logger, value, 0);
    }

    private void write(ObjectWriter writer, ILogger logger, Object value, int depth) {
        if (value == null) {
            writer.writeNullValue();
        } else if (value instanceof Boolean) {
            writer.s((Boolean) value);
        } else if (value instanceof Number) {
            writer.h((Number) value);
        } else if (value instanceof Date) {
            writer.n(dateFormat.format(((Date) value).toInstant()));
        } else if (!(value instanceof Map || value instanceof Collection || value instanceof Object[])) {
            writer.n(value.toString());
        } else if (depth >= maxDepth) {
            logger.log(SentryLevel.ERROR, "Max depth %d exceeded, writing null.", maxDepth);
            writer.writeNullValue();
        } else if (value instanceof Map) {
            writer.a();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null || serializeNulls) {
                    writer.y(String.valueOf(entry.getKey()));
                    write(writer, logger, entry.getValue(), depth + 1);
                }
            }
            writer.c();
        } else {
            Collection<?> items = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            JsonWriter json = (JsonWriter) ((MultiHandler) writer).primary;
            json.open(1, '[');
            for (Object item : items) {
                write(writer, logger, item, depth + 1);
            }
            json.close(1, 2, ']');
        }
    }
}
