// Stand-in for Firebase Auth's entry point (com.google.firebase.auth): only the members this project calls.
package com.google.firebase.auth;

import appcore.AppInstance;

import com.google.android.gms.internal.firebase_auth_api.SignInServer;
import com.google.android.gms.internal.firebase_auth_api.d0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One auth object per app, made on first use or by the auth component. e is its sign-in service,
 * which asks the sign-in server stand-in, k the tenant id (null for the project) and b the
 * component's five executors in order.
 */
public class FirebaseAuth {
    private static final Map<AppInstance, FirebaseAuth> INSTANCES = new HashMap<>();

    public final AppInstance a;
    public final List<Object> b;
    public final d0_2 e;
    public String k;

    public FirebaseAuth(AppInstance app) {
        this(app, new d0_2(SignInServer.get()), Collections.emptyList());
    }

    public FirebaseAuth(AppInstance app, d0_2 service, List<Object> executors) {
        this.a = app;
        this.e = service;
        this.b = executors;
    }

    public static synchronized FirebaseAuth getInstance(AppInstance app) {
        FirebaseAuth auth = INSTANCES.get(app);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            INSTANCES.put(app, auth);
        }
        return auth;
    }

    /** Makes auth the one getInstance hands out for its app. */
    static synchronized void register(FirebaseAuth auth) {
        INSTANCES.put(auth.a, auth);
    }
}
