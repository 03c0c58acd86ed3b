// Stand-in for the Sentry SDK's vendored JSON writer (io.sentry.vendor.gson.stream): only the members this project calls.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.Writer;

/**
 * Low-level JSON output. The scope stack b holds, per open level: 1 empty array, 2 non-empty
 * array, 3 empty object, 4 object awaiting a value after a name, 5 non-empty object, 6 empty
 * document, 7 document holding its value. Writer failures are rethrown unchanged.
 */
public final class c_2 {
    public final Writer a;
    public int[] b = new int[32];
    public int c;
    /** Indent per level, null for compact output. */
    public String d;
    /** Written between a name and its value. */
    public String e = ":";
    public boolean f;
    /** Name held until its value is written. */
    public String r;

    public c_2(Writer out) {
        a = out;
        b[c++] = 6;
    }

    /** Writes the held name, preceded by a comma when the object already has members. */
    public void L() {
        if (r == null) {
            return;
        }
        int top = peek();
        if (top == 5) {
            w(",");
        } else if (top != 3) {
            throw new IllegalStateException("Nesting problem.");
        }
        newline();
        b[c - 1] = 4;
        K(r);
        r = null;
    }

    /** Prepares for a value: top-level check, array comma and indent, or the name separator. */
    public void d() {
        switch (peek()) {
            case 7:
                if (!f) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                // fall through
            case 6:
                b[c - 1] = 7;
                break;
            case 1:
                b[c - 1] = 2;
                newline();
                break;
            case 2:
                w(",");
                newline();
                break;
            case 4:
                w(e);
                b[c - 1] = 5;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    /** Opens an array (1, '[') or object (3, '{'), growing the stack when full. */
    public void open(int empty, char bracket) {
        L();
        d();
        if (c == b.length) {
            b = java.util.Arrays.copyOf(b, c * 2);
        }
        b[c++] = empty;
        w(String.valueOf(bracket));
    }

    /** Closes the innermost array or object. */
    public void k(int empty, int nonempty, char bracket) {
        int top = peek();
        if (top != nonempty && top != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (r != null) {
            throw new IllegalStateException("Dangling name: " + r);
        }
        c--;
        if (top == nonempty) {
            newline();
        }
        w(String.valueOf(bracket));
    }

    /** Writes value as a quoted, escaped JSON string. */
    public void K(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                        out.append(String.format("\\u%04x", (int) ch));
                    } else {
                        out.append(ch);
                    }
            }
        }
        w(out.append('"'));
    }

    /** Writes null, with the held name if any. */
    public void z() {
        L();
        d();
        w("null");
    }

    private int peek() {
        if (c == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return b[c - 1];
    }

    private void newline() {
        if (d != null) {
            w("\n" + d.repeat(c - 1));
        }
    }

    private void w(CharSequence text) {
        try {
            a.append(text);
        } catch (IOException e) {
            throw c_2.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
