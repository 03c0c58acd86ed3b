// Stand-in for Firebase Auth's internal primitive constructor (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** A registered way to build a primitive from a key. */
public final class J5 {
    public interface Creator {
        Object b_4(N0_2 key) throws GeneralSecurityException;
    }

    public final Creator c;

    public J5(Creator creator) {
        this.c = creator;
    }
}
