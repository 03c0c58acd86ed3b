package prf;

import com.google.android.gms.internal.firebase_auth_api.k6;
import com.google.android.gms.internal.firebase_auth_api.l6;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PRF for long inputs: the input is first extracted into one MAC-sized key, HMAC(key, data), which
 * is then expanded to outputLength.
 */
public class LargeInputPrf implements k6 {
    private final String algorithm;
    private final byte[] key;

    public LargeInputPrf(String algorithm, byte[] key) {
        this.algorithm = algorithm;
        this.key = key.clone();
    }

    @Override
    public byte[] d(byte[] data, int outputLength) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return new l6(algorithm, mac.doFinal(data)).d(new byte[0], outputLength);
    }
}
