// Stand-in for Firebase Auth's internal email-password operation (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import authmodel.EmailCredential;

import org.json.JSONObject;

/**
 * Links an email with its password to the user. Made with a tenant id instead, it is the request
 * for that tenant's reCAPTCHA config (b, null for the project).
 */
public final class r0 extends T0_2 {
    private final EmailCredential a;
    public final String b;

    public r0(EmailCredential credential) {
        this.a = credential;
        this.g = credential;
        this.b = null;
    }

    public r0(String tenantId) {
        this.a = null;
        this.b = tenantId;
    }

    @Override
    public String a() {
        return "linkEmailAuthCredential";
    }

    @Override
    public String path() {
        return "/setAccountInfo";
    }

    @Override
    public JSONObject request() {
        return json("localId", d.uid, "email", a.email, "password", a.password);
    }
}
