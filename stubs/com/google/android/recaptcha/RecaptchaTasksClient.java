// Stand-in for the reCAPTCHA Enterprise SDK's tasks client (com.google.android.recaptcha): only the members this project calls.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A client bound to one application and one site key. */
public final class RecaptchaTasksClient {
    public final Application application;
    public final String siteKey;

    RecaptchaTasksClient(Application application, String siteKey) {
        this.application = application;
        this.siteKey = siteKey;
    }

    /** A token for the action, made locally from the site key and the action name. */
    public Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forResult(siteKey + ":" + action.action);
    }
}
