// Stand-in for Firebase Auth's internal error sink (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Receives the raw error text of a failed sign-in call. */
public interface j0_2 {
    void zza(String error);
}
