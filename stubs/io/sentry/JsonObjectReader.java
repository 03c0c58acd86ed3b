// Stand-in for the Sentry SDK's JSON reader (io.sentry): only the members this project calls.
package io.sentry;

import java.io.IOException;
import java.io.Reader;

public final class JsonObjectReader {
    private final Reader in;

    public JsonObjectReader(Reader in) {
        this.in = in;
    }

    /** Reads the next number (NaN and Infinity included) up to a delimiter. */
    public double u() throws IOException {
        StringBuilder token = new StringBuilder();
        int ch = in.read();
        while (Character.isWhitespace(ch)) {
            ch = in.read();
        }
        for (; ch != -1 && ",:]}".indexOf(ch) < 0 && !Character.isWhitespace(ch); ch = in.read()) {
            token.append((char) ch);
        }
        return Double.parseDouble(token.toString());
    }
}
