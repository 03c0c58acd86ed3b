// Stand-in for Firebase Auth's internal start-enrollment response (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Answer of a second-factor enrollment start; a phone enrollment carries its session info in a. */
public final class F1_2 implements P0_2 {
    public final String a;

    public F1_2(String phoneSessionInfo) {
        this.a = phoneSessionInfo;
    }

    public String b() {
        return a;
    }
}
