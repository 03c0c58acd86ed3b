// Stand-in for Firebase Common's component registrar: only the version-value sanitiser this project calls.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** The text as a version value: spaces and slashes, which separate entries, become underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
