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
     * Stand-in for posting an account update to url: the connection gets the interceptor's
     * headers, then the answer is made from the request itself: its id token with that token's
     * lifetime, and an empty provider list and no refresh token, as the request carries none. A
     * request without an id token is answered "INVALID_ID_TOKEN".
     */
    public static void E(String url, B1_2 request, V0_2 callback, C1_2 template, ShareHelper interceptor) {
        try {
            interceptor.applyRequestHeaders((HttpURLConnection) new URL(url).openConnection());
        } catch (IOException e) {
            callback.zza(e.toString());
            return;
        }
        if (q(request.b)) {
            callback.zza("INVALID_ID_TOKEN");
            return;
        }
        template.b = new o1_2(1);
        template.c = request.b;
        template.e = a(request.b);
        callback.j(template);
    }
}
