// Stand-in for the reCAPTCHA Enterprise SDK's tasks client (com.google.android.recaptcha): only the members this project calls.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A client bound to one site key. */
public final class RecaptchaTasksClient {
    public final String siteKey;

    RecaptchaTasksClient(String siteKey) {
        this.siteKey = siteKey;
    }

    /** A token for the action, made locally from the site key and the action name. */
    public Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forResult(siteKey + ":" + action.action);
    }
}
