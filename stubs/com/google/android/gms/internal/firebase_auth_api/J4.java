// Stand-in for Firebase Auth's internal fallback X25519 engine (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Stored when the platform key agreement can't be had; kind tells which fallback it stands for. */
public final class J4 {
    public final int a;

    public J4(int kind) {
        this.a = kind;
    }
}
