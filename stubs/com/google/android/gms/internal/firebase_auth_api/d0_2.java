// Stand-in for Firebase Auth's internal sign-in service and text splitter (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.KeyAgreement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the role kind names. Kind 19 holds a separator (F3_2) in b; kind 22 splits text on the
 * kind-19 strategy it holds in b. The service role holds the sign-in server in c and, when made
 * with one, its API settings (Q0) in b.
 */
public class d0_2 {
    public final int a;
    public Object b;
    public Object c;

    public d0_2(F3_2 separator, int kind) {
        this.a = kind;
        this.b = separator;
    }

    public d0_2(d0_2 strategy, int kind) {
        this.a = kind;
        this.b = strategy;
    }

    public d0_2(T0_2.Service server) {
        this.a = 0;
        this.c = server;
    }

    public d0_2(Q0 api, T0_2.Service server) {
        this(server);
        this.b = api;
    }

    /** The platform X25519 key agreement. */
    public static Object y() throws GeneralSecurityException {
        return KeyAgreement.getInstance("X25519");
    }

    /** Every part between separators, empty parts included. */
    public List<String> F(String text) {
        F3_2 separator = (F3_2) ((d0_2) b).b;
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (separator.b(text.charAt(i))) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    /**
     * Looks up the account of the token's id token and hands both to listener.h, with every field of
     * the answer's account; a server error goes to callback.zza.
     */
    public void v(t1_2 token, String email, String tenantId, Boolean isNewUser, Object hints, F0_2 listener, V0_2 callback) {
        try {
            JSONObject answer = ((T0_2.Service) c).a("/getAccountInfo", new JSONObject().put("idToken", token.b));
            JSONObject error = answer.optJSONObject("error");
            if (error != null) {
                callback.zza(error.optString("message"));
                return;
            }
            JSONObject account = answer.getJSONArray("users").getJSONObject(0);
            n1_2 user = new n1_2();
            user.a = account.optString("localId");
            user.b = account.optString("email", email);
            user.d = account.optString("displayName", null);
            user.e = account.optString("photoUrl", null);
            entries(account, user.f.a);
            user.h = account.optLong("createdAt");
            user.i = account.optLong("lastLoginAt");
            user.j = isNewUser;
            user.k = tenantId;
            user.l = list(account.optJSONArray("mfaInfo"));
            user.m = list(account.optJSONArray("passkeyInfo"));
            listener.h(token, user);
        } catch (IOException | JSONException e) {
            callback.zza(e.toString());
        }
    }

    /** Adds a provider entry (w1_2) to into for each of the account's "providerUserInfo". */
    static void entries(JSONObject account, List into) {
        for (JSONObject entry : list(account.optJSONArray("providerUserInfo"))) {
            into.add(new w1_2(entry.optString("providerId"), entry.optString("rawId"), entry.optString("displayName", null),
                    entry.optString("photoUrl", null), entry.optString("email", null)));
        }
    }

    /** The objects of array, in order; a null array gives an empty list. */
    static ArrayList<JSONObject> list(JSONArray array) {
        ArrayList<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    /**
     * Asks the server for the reCAPTCHA config of the request's tenant: the site key path and the
     * enforcement state of each provider. A server error fails the task with its message.
     */
    public Task<s1_2> fetchConfig(r0 request) {
        try {
            JSONObject answer = ((T0_2.Service) c).a("/recaptchaConfig", new JSONObject().put("tenantId", request.b));
            JSONObject error = answer.optJSONObject("error");
            if (error != null) {
                return Tasks.forException(new IOException(error.optString("message")));
            }
            s1_2 config = new s1_2(answer.optString("recaptchaKey", null));
            JSONArray states = answer.optJSONArray("recaptchaEnforcementState");
            for (int i = 0; states != null && i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                config.b.put(state.getString("provider"), state.getString("enforcementState"));
            }
            return Tasks.forResult(config);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }
}
