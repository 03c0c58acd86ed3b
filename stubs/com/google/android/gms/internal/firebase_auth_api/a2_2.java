// Stand-in for Tink's immutable byte string (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** An immutable copy of some bytes. */
public final class a2_2 {
    private final byte[] a;

    public a2_2(byte[] bytes) {
        this.a = bytes.clone();
    }
}
