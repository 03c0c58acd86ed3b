// Stand-in for Firebase Auth's internal API settings (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import network.Endpoints;

/** a: where requests go and who adds their headers; f: the API key sent with each one. */
public class Q0 {
    public final Endpoints a;
    public final String f;

    public Q0(Endpoints endpoints, String apiKey) {
        this.a = endpoints;
        this.f = apiKey;
    }
}
