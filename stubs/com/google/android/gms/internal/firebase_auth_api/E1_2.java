// Stand-in for Firebase Auth's internal start-enrollment request (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** A request to start enrolling a second factor for the user holding id token a. */
public abstract class E1_2 {
    public final String a;

    protected E1_2(String idToken) {
        this.a = idToken;
    }
}
