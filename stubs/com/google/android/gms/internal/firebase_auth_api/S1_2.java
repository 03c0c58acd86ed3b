// Stand-in for Firebase Auth's internal array-backed immutable list (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** e is the empty list, backed by B0_2.b. */
public final class S1_2 {
    public static final List<Object> e = Collections.unmodifiableList(Arrays.asList(B0_2.b));

    private S1_2() {
    }
}
