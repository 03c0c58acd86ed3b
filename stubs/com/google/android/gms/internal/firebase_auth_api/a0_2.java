// Stand-in for Firebase Auth's internal elliptic curve type (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

public enum a0_2 {
    NIST_P256,
    NIST_P384,
    NIST_P521,
    CURVE25519
}
