// Stand-in for Firebase Auth's internal response callback (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Gets the server's answer (j) or its error text (zza). */
public interface V0_2 {
    void j(P0_2 response);

    void zza(String error);
}
