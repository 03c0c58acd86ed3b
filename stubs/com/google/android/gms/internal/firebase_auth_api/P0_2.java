// Stand-in for Firebase Auth's internal server response type (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Marks an answer of the sign-in server. */
public interface P0_2 {
}
