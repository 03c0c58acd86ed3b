// Stand-in for the reCAPTCHA Enterprise SDK's action (com.google.android.recaptcha): only the members this project calls.
package com.google.android.recaptcha;

/** The user action a token is asked for, such as "login". */
public final class RecaptchaAction {
    public final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }
}
