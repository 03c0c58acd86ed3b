/*
 * Each check returns its argument unchanged, so a call can wrap an assignment, and throws on null
 * or, for strings, empty input.
 */
package checks;

import android.text.TextUtils;

/** Argument checks that fail fast and hand the checked value back. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static <T> T checkNotNullWithMessage(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        // A null string fails here too, with IllegalArgumentException rather than
        // NullPointerException.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
