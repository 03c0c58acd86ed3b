// Stand-in for Firebase Auth's internal primitive wrapper (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** Names the primitive class that keys are turned into. */
public final class R5 {
    public final Class a;

    public R5(Class primitiveClass) {
        this.a = primitiveClass;
    }
}
