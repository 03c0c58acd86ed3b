// Stand-in for Firebase Auth's internal immutable-list base (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** b is the element array every empty list shares. */
public final class B0_2 {
    public static final Object[] b = new Object[0];

    private B0_2() {
    }
}
