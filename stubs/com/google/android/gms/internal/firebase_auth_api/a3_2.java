// Stand-in for Firebase Auth's internal keyset entry (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Holds one key of a keyset. */
public final class a3_2 {
    public final N0_2 a;

    public a3_2(N0_2 key) {
        this.a = key;
    }
}
