// Stand-in for Firebase Auth's internal account record (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

/**
 * One account as the server describes it: a local id, b email, d display name, e photo URL,
 * f linked provider entries (w1_2), h creation and i last sign-in time in milliseconds, j whether
 * the account is new, k its tenant id, l second-factor entries ("mfaInfo" JSON objects), m
 * passkey entries.
 */
public class n1_2 {
    public String a;
    public String b;
    public String d;
    public String e;
    public o1_2 f = new o1_2(1);
    public long h;
    public long i;
    public boolean j;
    public String k;
    public List l;
    public List m;
}
