// Stand-in for Firebase Auth's internal HPKE identifiers (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** HPKE (RFC 9180) two-byte ids: KEM ids for X25519 and the NIST curves, and the HKDF-SHA256 KDF id. */
public final class W4 {
    public static final byte[] b = {0x00, 0x20};
    public static final byte[] c = {0x00, 0x10};
    public static final byte[] d = {0x00, 0x11};
    public static final byte[] e = {0x00, 0x12};
    public static final byte[] f = {0x00, 0x01};

    private W4() {
    }
}
