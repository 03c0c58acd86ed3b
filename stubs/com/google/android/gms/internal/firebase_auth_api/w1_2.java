// Stand-in for Firebase Auth's internal provider user entry (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

/** One linked provider of a user record: provider id, raw user id, display name, photo URL, email. */
public final class w1_2 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public w1_2(String providerId, String rawId, String displayName, String photoUrl, String email) {
        this.a = providerId;
        this.b = rawId;
        this.c = displayName;
        this.d = photoUrl;
        this.e = email;
    }
}
