// Stand-in for the sign-in server (Firebase Auth's identity service): a plain in-memory server that the auth stand-ins create and ask; no network.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps accounts by uid in the server's JSON form (localId, email, displayName, photoUrl,
 * providerUserInfo, createdAt, lastLoginAt, mfaInfo, passkeyInfo) and answers each path from what
 * it is sent and what it holds. An account it does not hold yet is made from the uid or id token it
 * is sent. A phone is known by its verification id; a federated credential names only its
 * provider, so its entry takes the account's uid. A failure is {"error":{"message":NAME}}, with the
 * email of the account that already holds the credential on a collision. The reCAPTCHA config of a
 * tenant is the JSON in the system property "firebase.auth.recaptcha.TENANT"
 * ("firebase.auth.recaptcha" for the project).
 */
public final class SignInServer implements T0_2.Service {
    private static SignInServer instance;

    /** Attributes that an update may delete, and the account field each one names. */
    private static final Map<String, String> ATTRIBUTES = Map.of("EMAIL", "email", "DISPLAY_NAME", "displayName",
            "PHOTO_URL", "photoUrl", "delete_passkey", "passkeyInfo");

    /** The accounts by uid. */
    public final Map<String, JSONObject> accounts = new HashMap<>();
    /** The uid of each id token handed out. */
    private final Map<String, String> tokens = new HashMap<>();

    public static synchronized SignInServer get() {
        if (instance == null) {
            instance = new SignInServer();
        }
        return instance;
    }

    @Override
    public synchronized JSONObject a(String path, JSONObject request) throws IOException {
        try {
            return answer(path, request);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        if (path.equals("/recaptchaConfig")) {
            String tenant = request.optString("tenantId", null);
            return new JSONObject(System.getProperty("firebase.auth.recaptcha" + (tenant == null ? "" : "." + tenant), "{}"));
        }
        if (request.optString("idToken").isEmpty() && request.optString("localId").isEmpty()) {
            return error(path.endsWith("AccountInfo") ? "INVALID_ID_TOKEN" : "MISSING_LOCAL_ID", null);
        }
        String[] required = {};
        switch (path) {
            case "/emailLinkSignin":
                required = new String[] {"email", "MISSING_EMAIL", "oobLink", "MISSING_OOB_CODE"};
                break;
            case "/verifyPhoneNumber":
                required = new String[] {"sessionInfo", "MISSING_SESSION_INFO", "code", "MISSING_CODE"};
                break;
            case "/verifyAssertion":
                required = new String[] {"providerId", "INVALID_IDP_RESPONSE"};
                break;
            default:
        }
        for (int i = 0; i < required.length; i += 2) {
            if (request.optString(required[i]).isEmpty()) {
                return error(required[i + 1], null);
            }
        }
        JSONObject account = account(request);
        String email = request.optString("email");
        if (path.equals("/getAccountInfo")) {
            return new JSONObject().put("users", new JSONArray().put(account));
        }
        if (!email.isEmpty() && holder(account, null, email) != null) {
            return error("EMAIL_EXISTS", email);
        }
        if (path.equals("/setAccountInfo")) {
            for (String field : new String[] {"email", "displayName", "photoUrl"}) {
                account.putOpt(field, request.opt(field));
            }
            JSONArray deletes = request.optJSONArray("deleteAttribute");
            for (int i = 0; deletes != null && i < deletes.length(); i++) {
                account.remove(ATTRIBUTES.get(deletes.getString(i)));
            }
            JSONArray unlinks = request.optJSONArray("deleteProvider");
            for (int i = 0; unlinks != null && i < unlinks.length(); i++) {
                link(account, unlinks.getString(i), null);
            }
            if (request.has("password")) {
                link(account, "password", account.optString("email"));
            }
            return signedIn(account);
        }
        // The sign-in paths: an account with second factors must finish with one of them.
        JSONArray factors = account.optJSONArray("mfaInfo");
        if (factors != null && factors.length() > 0) {
            return new JSONObject().put("mfaPendingCredential", UUID.randomUUID().toString()).put("mfaInfo", factors);
        }
        if (path.equals("/verifyAssertion")) {
            link(account, request.getString("providerId"), account.getString("localId"));
        } else if (path.equals("/verifyPhoneNumber")) {
            String number = request.getString("sessionInfo");
            JSONObject holder = holder(account, "phone", number);
            if (holder != null) {
                return error("CREDENTIAL_ALREADY_IN_USE", holder.optString("email", null));
            }
            link(account, "phone", number);
        } else {
            account.put("email", email);
            link(account, "password", email);
        }
        account.put("lastLoginAt", System.currentTimeMillis());
        return signedIn(account);
    }

    private JSONObject account(JSONObject request) throws JSONException {
        String token = request.optString("idToken");
        String uid = token.isEmpty() ? request.getString("localId") : tokens.getOrDefault(token, token);
        JSONObject account = accounts.get(uid);
        if (account == null) {
            long now = System.currentTimeMillis();
            account = new JSONObject().put("localId", uid).put("createdAt", now).put("lastLoginAt", now);
            accounts.put(uid, account);
        }
        if (!account.has("providerUserInfo")) {
            account.put("providerUserInfo", new JSONArray());
        }
        return account;
    }

    /** Another account whose email is value (a null providerId), or that has linked providerId as value. */
    private JSONObject holder(JSONObject account, String providerId, String value) {
        for (JSONObject other : accounts.values()) {
            JSONObject entry = providerId == null ? other : entry(other, providerId);
            if (other != account && entry != null && value.equals(entry.optString(providerId == null ? "email" : "rawId"))) {
                return other;
            }
        }
        return null;
    }

    private static JSONObject entry(JSONObject account, String providerId) {
        JSONArray entries = account.optJSONArray("providerUserInfo");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (providerId.equals(entries.optJSONObject(i).optString("providerId"))) {
                return entries.optJSONObject(i);
            }
        }
        return null;
    }

    /** Replaces the account's entry of providerId by one for rawId; a null rawId unlinks it. */
    private static void link(JSONObject account, String providerId, String rawId) throws JSONException {
        JSONArray entries = account.getJSONArray("providerUserInfo");
        for (int i = entries.length() - 1; i >= 0; i--) {
            if (providerId.equals(entries.getJSONObject(i).optString("providerId"))) {
                entries.remove(i);
            }
        }
        if (rawId != null) {
            entries.put(new JSONObject().put("providerId", providerId).put("rawId", rawId)
                    .putOpt("email", providerId.equals("password") ? rawId : null));
        }
    }

    /** The account with new tokens: an id token whose payload holds the uid, iat and exp. */
    private JSONObject signedIn(JSONObject account) throws JSONException {
        String uid = account.getString("localId");
        long now = System.currentTimeMillis() / 1000;
        String payload = new JSONObject().put("sub", uid).put("iat", now).put("exp", now + 3600).toString();
        String idToken = "e30." + Base64.getUrlEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8))
                + "." + UUID.randomUUID();
        tokens.put(idToken, uid);
        return new JSONObject(account.toString()).put("idToken", idToken)
                .put("refreshToken", UUID.randomUUID().toString()).put("expiresIn", 3600);
    }

    private static JSONObject error(String name, String email) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("message", name).put("email", email));
    }
}
