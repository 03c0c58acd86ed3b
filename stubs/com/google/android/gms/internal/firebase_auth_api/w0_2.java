// Stand-in for Firebase Auth's internal email-link operation (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import authmodel.EmailCredential;

import org.json.JSONObject;

/** Links an email through its sign-in link (no password), for the given tenant. */
public final class w0_2 extends T0_2 {
    private final EmailCredential a;
    private final String b;

    public w0_2(EmailCredential credential, String tenantId) {
        this.a = credential;
        this.b = tenantId;
        this.g = credential;
    }

    @Override
    public String a() {
        return "linkEmailAuthCredential";
    }

    @Override
    public String path() {
        return "/emailLinkSignin";
    }

    @Override
    public JSONObject request() {
        return json("localId", d.uid, "email", a.email, "oobLink", a.link, "tenantId", b);
    }
}
