// Stand-in for Firebase Auth's internal three-slot holder (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/**
 * Holds three values whose meaning depends on the user: a constructor registry (b: map from P5 to
 * J5), a pending second factor (b: pending credential, c: factor entries, d: hints) or a service
 * in d.
 */
public final class R4 {
    public Object b;
    public Object c;
    public Object d;

    public R4(Object b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
