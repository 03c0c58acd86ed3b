// Stand-in for Firebase Auth's internal secure-token response (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Answer of a token refresh: a is the new id (access) token, b the refresh token. */
public final class R1_2 implements P0_2 {
    public final String a;
    public final String b;

    public R1_2(String accessToken, String refreshToken) {
        this.a = accessToken;
        this.b = refreshToken;
    }
}
