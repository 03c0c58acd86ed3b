// Stand-in for Firebase Auth's internal character matcher (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Matches one separator character. */
public final class F3_2 {
    public final char a;

    public F3_2(char separator) {
        this.a = separator;
    }

    public boolean b(char c) {
        return c == a;
    }
}
