package app.codec;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/** Turns a sign-in server error ("NAME" or "NAME : detail") into a status with its code. */
public final class StatusCodes {
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        CODES.put("EMAIL_EXISTS", 17007);
        CODES.put("NEED_CONFIRMATION", 17012);
        CODES.put("PROVIDER_ALREADY_LINKED", 17015);
        CODES.put("CREDENTIAL_ALREADY_IN_USE", 17025);
        CODES.put("INVALID_CODE", 17044);
        CODES.put("INTERNAL_SUCCESS_SIGN_OUT", 17091);
    }

    private StatusCodes() {
    }

    /** An unknown name gives the internal-error code 17499 with the whole text as message. */
    public static Status toStatus(String error) {
        String text = error == null ? "" : error;
        int colon = text.indexOf(':');
        String name = (colon < 0 ? text : text.substring(0, colon)).trim();
        Integer code = CODES.get(name);
        if (code == null) {
            return new Status(17499, text);
        }
        return new Status(code, colon < 0 ? null : text.substring(colon + 1).trim());
    }
}
