// Stand-in for Firebase Auth's internal token-exchange response (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Answer of a token exchange: a is the id (access) token, b the refresh token. */
public final class j1_2 implements P0_2 {
    public final String a;
    public final String b;

    public j1_2(String idToken, String refreshToken) {
        this.a = idToken;
        this.b = refreshToken;
    }
}
