// Stand-in for Firebase Auth's internal phone enrollment request (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Starts enrolling phone number b as a second factor. */
public final class H1_2 extends E1_2 {
    public final String b;

    public H1_2(String idToken, String phoneNumber) {
        super(idToken);
        this.b = phoneNumber;
    }
}
