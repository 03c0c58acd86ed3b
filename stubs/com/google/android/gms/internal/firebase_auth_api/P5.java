// Stand-in for Firebase Auth's internal primitive-constructor index (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Objects;

/** Lookup key of a registered primitive constructor: the exact key class and the primitive class. */
public final class P5 {
    public final Class a;
    public final Class b;

    public P5(Class keyClass, Class primitiveClass) {
        this.a = keyClass;
        this.b = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof P5 && ((P5) other).a.equals(a) && ((P5) other).b.equals(b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
