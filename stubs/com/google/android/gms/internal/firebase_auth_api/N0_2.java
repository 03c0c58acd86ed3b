// Stand-in for Firebase Auth's internal key base and string helpers (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import android.util.Base64;

import app.bridge.MultiHandler;
import app.codec.ShareHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Base of the keys primitives are built from; its statics help with tokens and strings. */
public class N0_2 {
    /**
     * Seconds an id token lives: exp minus iat of its JWT payload. A token without a payload part
     * lives 0 seconds.
     */
    public static long a(String token) {
        String[] parts = token.split("\\.", -1);
        if (parts.length < 2) {
            return 0;
        }
        try {
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            MultiHandler jwt = MultiHandler.parseJwt(payload);
            return (Long) jwt.secondary - (Long) jwt.primary;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unable to parse token", e);
        }
    }

    public static boolean q(String text) {
        return text == null || text.isEmpty();
    }

    /** The default locale as a language tag, for example "en-US". */
    public static String k() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Posts an account update to url: the connection gets the interceptor's headers, and the
     * sign-in server answers the request with the account's provider entries and new tokens, whose
     * lifetime is read from the id token. A server error goes to callback.zza.
     */
    public static void E(String url, B1_2 request, V0_2 callback, C1_2 template, ShareHelper interceptor) {
        JSONObject answer;
        try {
            interceptor.applyRequestHeaders((HttpURLConnection) new URL(url).openConnection());
            JSONObject body = new JSONObject().put("idToken", request.b).put("displayName", request.c)
                    .put("email", request.d).put("password", request.e).put("photoUrl", request.r)
                    .put("deleteAttribute", new JSONArray(request.t.a)).put("deleteProvider", new JSONArray(request.u.a));
            answer = SignInServer.get().a(url.substring(url.lastIndexOf('/'), url.indexOf('?')), body);
        } catch (IOException | JSONException e) {
            callback.zza(e.toString());
            return;
        }
        JSONObject error = answer.optJSONObject("error");
        if (error != null) {
            callback.zza(error.optString("message"));
            return;
        }
        template.b = new o1_2(1);
        d0_2.entries(answer, template.b.a);
        template.c = answer.optString("idToken");
        template.d = answer.optString("refreshToken");
        template.e = a(template.c);
        callback.j(template);
    }
}
