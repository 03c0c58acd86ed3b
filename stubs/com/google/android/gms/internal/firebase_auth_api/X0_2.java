// Stand-in for Firebase Auth's internal phone-auth state (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** One state per process, created on the first phone credential. */
public final class X0_2 {
    private static X0_2 instance;

    private X0_2() {
    }

    public static synchronized X0_2 a() {
        if (instance == null) {
            instance = new X0_2();
        }
        return instance;
    }
}
