package app.bridge;

/** The reCAPTCHA configuration could not be had. */
public class RecaptchaConfigException extends Exception {
    public RecaptchaConfigException(String message) {
        super(message);
    }
}
