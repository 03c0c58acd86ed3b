// Stand-in for Firebase Auth's internal PRF interface (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface k6 {
    byte[] d(byte[] data, int outputLength) throws GeneralSecurityException;
}
