// Stand-in for Firebase Auth's internal call listener (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

/** Told how a sign-in call ended. */
public interface F0_2 {
    /** Signed in: the token and the account record. */
    void h(t1_2 token, n1_2 user);

    /** The call failed with this status. */
    void q(Status status);

    /** A phone second-factor enrollment started with this session info. */
    void zzb(String sessionInfo);

    /** A TOTP second-factor enrollment started. */
    void e(F1_2 response);

    /** The call finished with nothing to hand back. */
    void zzd();
}
