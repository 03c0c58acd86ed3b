// Stand-in for Firebase Auth's internal TOTP enrollment request (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Starts enrolling a TOTP second factor. */
public final class J1_2 extends E1_2 {
    public J1_2(String idToken) {
        super(idToken);
    }
}
