// Stand-in for Firebase Auth's internal HKDF description (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** An HKDF over the HMAC named a; c is its kind and d a flag kept as given. */
public class Y2_2 {
    public final String a;
    public final int c;
    public final boolean d;

    public Y2_2(String macAlgorithm, int kind, boolean flag) {
        this.a = macAlgorithm;
        this.c = kind;
        this.d = flag;
    }

    /** The HPKE (RFC 9180) KDF id of this HKDF. */
    public byte[] b() throws GeneralSecurityException {
        switch (a) {
            case "HmacSha256":
                return new byte[] {0x00, 0x01};
            case "HmacSha384":
                return new byte[] {0x00, 0x02};
            case "HmacSha512":
                return new byte[] {0x00, 0x03};
            default:
                throw new GeneralSecurityException("Could not determine HPKE KDF ID");
        }
    }
}
