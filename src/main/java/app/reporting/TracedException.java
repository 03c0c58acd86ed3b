package app.reporting;

import java.util.HashMap;

/** A failure the other side should see as it is: an error code, a message and extra details. */
public class TracedException extends RuntimeException {
    public final String value;
    public final String message;
    public final HashMap<String, Object> extras;

    public TracedException(String value, String message, HashMap<String, Object> extras) {
        super(message);
        this.value = value;
        this.message = message;
        this.extras = extras;
    }
}
