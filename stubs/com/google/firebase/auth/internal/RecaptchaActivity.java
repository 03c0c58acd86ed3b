// Stand-in for Firebase Auth's RecaptchaActivity (com.google.firebase.auth.internal): only the members this project calls.
package com.google.firebase.auth.internal;

import android.app.Activity;

/** Opens a sign-in link; q() gives up when nothing on the device can open it. */
public class RecaptchaActivity extends Activity {
    public void q() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
