// Stand-in for Firebase Auth's internal reCAPTCHA config (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;
import java.util.Map;

/**
 * The project's reCAPTCHA config: a is the site key path "projects/P/keys/KEY", b the enforcement
 * state ("ENFORCE", "AUDIT", "OFF") per provider.
 */
public class s1_2 {
    public final String a;
    public final Map<String, String> b = new HashMap<>();

    public s1_2(String siteKeyPath) {
        this.a = siteKeyPath;
    }

    /** The provider's enforcement state, null when the config names none. */
    public String a(String provider) {
        return b.get(provider);
    }
}
