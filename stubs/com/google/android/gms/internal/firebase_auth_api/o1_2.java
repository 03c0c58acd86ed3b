// Stand-in for Firebase Auth's internal list holder (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

/** Holds a list in a; b tells what the list is for. */
public class o1_2 {
    public final List a = new ArrayList();
    public final int b;

    public o1_2(int kind) {
        this.b = kind;
    }
}
