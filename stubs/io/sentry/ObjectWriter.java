// Stand-in for the Sentry SDK's JSON object writer interface (io.sentry): only the members this project calls.
package io.sentry;

public interface ObjectWriter {
    /** Begins an object. */
    ObjectWriter a();

    /** Ends an object. */
    ObjectWriter c();

    ObjectWriter y(String name);

    ObjectWriter n(String value);

    ObjectWriter f(long value);

    ObjectWriter i(double value);

    ObjectWriter h(Number value);

    ObjectWriter s(Boolean value);

    ObjectWriter z(boolean value);

    ObjectWriter k();

    ObjectWriter writeNullValue();

    /** Writes any value, serializing maps and lists. */
    ObjectWriter q(ILogger logger, Object value);

    void E(String indent);

    void b(boolean lenient);

    String u();
}
