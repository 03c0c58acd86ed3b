// Stand-in for Firebase Auth's internal setAccountInfo request (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/**
 * b id token, c display name, d email, e password, r photo URL; t names the attributes to delete
 * (list kind 3), u the providers to unlink (list kind 4).
 */
public class B1_2 {
    public String b;
    public String c;
    public String d;
    public String e;
    public String r;
    public final o1_2 t = new o1_2(3);
    public final o1_2 u = new o1_2(4);
}
