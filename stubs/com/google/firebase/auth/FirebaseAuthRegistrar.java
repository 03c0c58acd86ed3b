// Stand-in for Firebase Auth's component registrar (com.google.firebase.auth): only the members this project calls.
package com.google.firebase.auth;

import app.codec.DependencyContainer;
import app.codec.ShareHelper;

import com.google.android.gms.internal.firebase_auth_api.Q0;
import com.google.android.gms.internal.firebase_auth_api.SignInServer;
import com.google.android.gms.internal.firebase_auth_api.d0_2;

import components.QualifiedType;

import firebase.AppHandle;

import headers.ClientHeaders;

import java.util.Arrays;

import network.Endpoints;

/** Builds the auth component of an app. */
public final class FirebaseAuthRegistrar {
    /** Version of this stand-in, sent in X-Client-Version. */
    static final String VERSION = "1.0.0";

    private FirebaseAuthRegistrar() {
    }

    /**
     * The auth of the container's app: its requests go to Endpoints with the app's headers and its
     * API key, answered by the sign-in server stand-in; the five executors are taken by their
     * qualifiers in order. The container's header providers are registered for the app.
     */
    public static FirebaseAuth _lambda$getComponents$0(QualifiedType first, QualifiedType second, QualifiedType third,
            QualifiedType fourth, QualifiedType fifth, DependencyContainer container) {
        AppHandle app = (AppHandle) container.get(AppHandle.class);
        ClientHeaders.register(app, (ClientHeaders) container.get(ClientHeaders.class));
        Q0 api = new Q0(new Endpoints(new ShareHelper(app.context, app, VERSION)), app.options.apiKey);
        d0_2 service = new d0_2(api, SignInServer.get());
        FirebaseAuth auth = new FirebaseAuth(app, service, Arrays.asList(container.get(first), container.get(second),
                container.get(third), container.get(fourth), container.get(fifth)));
        FirebaseAuth.register(auth);
        return auth;
    }
}
