// Stand-in for the Sentry SDK's vendored JSON writer (io.sentry.vendor.gson.stream): only the members this project calls.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.Writer;

/**
 * Low-level JSON output. The scope stack holds, per open level: 1 empty array, 2 non-empty
 * array, 3 empty object, 4 object awaiting a value after a name, 5 non-empty object, 6 empty
 * document, 7 document holding its value. Writer failures are rethrown unchanged.
 */
public final class JsonWriter {
    public final Writer out;
    public int[] stack = new int[32];
    public int stackSize;
    /** Indent per level, null for compact output. */
    public String indent;
    /** Written between a name and its value. */
    public String separator = ":";
    public boolean lenient;
    /** Name held until its value is written. */
    public String deferredName;

    public JsonWriter(Writer out) {
        this.out = out;
        stack[stackSize++] = 6;
    }

    /** Writes the held name, preceded by a comma when the object already has members. */
    public void writeDeferredName() {
        if (deferredName == null) {
            return;
        }
        int top = peek();
        if (top == 5) {
            w(",");
        } else if (top != 3) {
            throw new IllegalStateException("Nesting problem.");
        }
        newline();
        stack[stackSize - 1] = 4;
        string(deferredName);
        deferredName = null;
    }

    /** Prepares for a value: top-level check, array comma and indent, or the name separator. */
    public void beforeValue() {
        switch (peek()) {
            case 7:
                if (!lenient) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                // fall through
            case 6:
                stack[stackSize - 1] = 7;
                break;
            case 1:
                stack[stackSize - 1] = 2;
                newline();
                break;
            case 2:
                w(",");
                newline();
                break;
            case 4:
                w(separator);
                stack[stackSize - 1] = 5;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    /** Opens an array (1, '[') or object (3, '{'), growing the stack when full. */
    public void open(int empty, char bracket) {
        writeDeferredName();
        beforeValue();
        if (stackSize == stack.length) {
            stack = java.util.Arrays.copyOf(stack, stackSize * 2);
        }
        stack[stackSize++] = empty;
        w(String.valueOf(bracket));
    }

    /** Closes the innermost array or object. */
    public void close(int empty, int nonempty, char bracket) {
        int top = peek();
        if (top != nonempty && top != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        stackSize--;
        if (top == nonempty) {
            newline();
        }
        w(String.valueOf(bracket));
    }

    /** Writes value as a quoted, escaped JSON string. */
    public void string(String value) {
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
    public void nullValue() {
        writeDeferredName();
        beforeValue();
        w("null");
    }

    private int peek() {
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return stack[stackSize - 1];
    }

    private void newline() {
        if (indent != null) {
            w("\n" + indent.repeat(stackSize - 1));
        }
    }

    private void w(CharSequence text) {
        try {
            out.append(text);
        } catch (IOException e) {
            throw JsonWriter.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
