// Stand-in for Firebase Auth's internal account-update caller (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** A caller of the sign-in service d that also takes the service's answers; supplied by the caller. */
public abstract class n0_2 implements V0_2 {
    public final d0_2 d;

    protected n0_2(d0_2 service) {
        this.d = service;
    }
}
