// Stand-in for Firebase Auth's internal getAccountInfo response (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** a holds the accounts found (n1_2, list kind 2). */
public class m1_2 implements P0_2 {
    public final o1_2 a = new o1_2(2);
}
