package appcore;

/** A failed sign-in call: errorCode names the error (e.g. ERROR_EMAIL_ALREADY_IN_USE). */
public class AppException extends Exception {
    public final String errorCode;

    public AppException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
