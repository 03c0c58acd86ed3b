// Stand-in for Firebase Auth's internal phone-credential operation (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import authmodel.PhoneCredential;

import org.json.JSONObject;

/** Sends a phone credential: kind 0 links it to the user, kind 1 reauthenticates the user with it. */
public final class y0_2 extends T0_2 {
    private final PhoneCredential a;
    private final int b;

    public y0_2(PhoneCredential credential, int kind) {
        this.a = credential;
        this.b = kind;
        this.g = credential;
    }

    @Override
    public String a() {
        return b == 0 ? "linkPhoneAuthCredential" : "reauthenticateWithCredential";
    }

    @Override
    public String path() {
        return "/verifyPhoneNumber";
    }

    @Override
    public JSONObject request() {
        return json("localId", d.uid, "sessionInfo", a.verificationId, "code", a.smsCode);
    }
}
