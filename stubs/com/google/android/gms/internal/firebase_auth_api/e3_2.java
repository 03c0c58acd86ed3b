// Stand-in for Tink's output prefix type (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** b unknown, c TINK, d LEGACY, e RAW (no prefix), f CRUNCHY. */
public enum e3_2 {
    b, c, d, e, f
}
