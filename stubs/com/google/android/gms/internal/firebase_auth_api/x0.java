// Stand-in for Firebase Auth's internal federated-link operation (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import authmodel.Credential;

import org.json.JSONObject;

/** Links a credential of any other provider. */
public final class x0 extends T0_2 {
    public x0(Credential credential) {
        this.g = credential;
    }

    @Override
    public String a() {
        return "linkFederatedCredential";
    }

    @Override
    public String path() {
        return "/verifyAssertion";
    }

    @Override
    public JSONObject request() {
        return json("localId", d.uid, "providerId", g.getProvider());
    }
}
