// Stand-in for Firebase Auth's internal setAccountInfo response (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** b the account's provider entries (w1_2), c id token, d refresh token, e seconds the id token lives. */
public class C1_2 implements P0_2 {
    public o1_2 b;
    public String c;
    public String d;
    public Long e;
}
