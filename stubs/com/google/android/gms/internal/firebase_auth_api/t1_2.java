// Stand-in for Firebase Auth's internal token pair (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** a: refresh token, b: access (id) token, c: seconds it lives, d: token type. */
public class t1_2 {
    public final String a;
    public final String b;
    public final Long c;
    public final String d;

    public t1_2(String refreshToken, String accessToken, Long expiresIn, String tokenType) {
        this.a = refreshToken;
        this.b = accessToken;
        this.c = expiresIn;
        this.d = tokenType;
    }
}
