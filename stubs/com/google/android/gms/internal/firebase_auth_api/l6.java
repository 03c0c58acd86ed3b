// Stand-in for Firebase Auth's internal HMAC PRF (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Keyed HMAC PRF: the input is expanded HKDF-style, T(i) = HMAC(key, T(i-1) | data | i). */
public class l6 implements k6 {
    public final String a;
    private final byte[] b;

    public l6(String algorithm, byte[] key) {
        this.a = algorithm;
        this.b = key.clone();
    }

    @Override
    public byte[] d(byte[] data, int outputLength) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(a);
        mac.init(new SecretKeySpec(b, a));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[0];
        for (int i = 1; out.size() < outputLength; i++) {
            mac.update(block);
            mac.update(data);
            mac.update((byte) i);
            block = mac.doFinal();
            out.write(block, 0, Math.min(block.length, outputLength - out.size()));
        }
        return out.toByteArray();
    }
}
