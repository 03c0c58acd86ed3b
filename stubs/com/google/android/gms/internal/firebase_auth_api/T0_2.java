// Stand-in for Firebase Auth's internal API operation (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import app.bridge.SessionUser;

import appcore.AppInstance;

import authmodel.Credential;
import authmodel.UserUpdateCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the sign-in server, run by U0_2. c, d, e and f are set by whoever starts it; a
 * failed call holds its credential and the answer's email (n, o) or a pending second factor (p).
 */
public abstract class T0_2 {
    /** The sign-in server: answers a JSON request at a path with a JSON answer. */
    public interface Service {
        JSONObject a(String path, JSONObject request) throws IOException;
    }

    public AppInstance c;
    public SessionUser d;
    /** The credential this operation sends, held in n when the server answers with an error. */
    public Credential g;
    public UserUpdateCallback e;
    public UserUpdateCallback f;
    public Credential n;
    public String o;
    public R4 p;

    /** The operation's name. */
    public abstract String a();

    public abstract String path();

    public abstract JSONObject request();

    /** A JSON object from name, value pairs; a null value leaves its name out. */
    protected static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /** The task's result for a successful answer: new tokens go to e with the user. */
    public Object result(JSONObject answer) {
        t1_2 token = new t1_2(answer.optString("refreshToken"), answer.optString("idToken"),
                Long.valueOf(answer.optLong("expiresIn")), "Bearer");
        e.onUpdated(d, token);
        return d;
    }
}
