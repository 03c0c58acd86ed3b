// Stand-in for Firebase Auth's internal error table (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import android.util.Pair;

import appcore.AppException;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/** Maps status codes to an error name and a message, and statuses to exceptions. */
public final class I0 {
    public static final Map<Integer, Pair<String, String>> a = new HashMap<>();

    static {
        put(17007, "ERROR_EMAIL_ALREADY_IN_USE", "The email is used by another account.");
        put(17012, "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL", "The email's account signs in otherwise.");
        put(17015, "ERROR_PROVIDER_ALREADY_LINKED", "Already linked to this provider.");
        put(17020, "ERROR_NETWORK_REQUEST_FAILED", "The server could not be reached.");
        put(17025, "ERROR_CREDENTIAL_ALREADY_IN_USE", "The credential is used by another account.");
        put(17044, "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid.");
        put(17078, "ERROR_MULTI_FACTOR_AUTH_REQUIRED", "A second factor is needed.");
        put(17091, "ERROR_INTERNAL_SUCCESS_SIGN_OUT", "The user was signed out.");
    }

    private I0() {
    }

    private static void put(int code, String name, String message) {
        a.put(code, new Pair<>(name, message));
    }

    public static AppException a(Status status) {
        Pair<String, String> pair = a.get(status.getStatusCode());
        String message = pair != null ? pair.second : "An internal error has occurred.";
        return new AppException(b(status.getStatusCode()), c(message, status));
    }

    public static String b(int code) {
        Pair<String, String> pair = a.get(code);
        return pair != null ? pair.first : "ERROR_INTERNAL_ERROR";
    }

    /** Adds the status' own differing message as a detail. */
    public static String c(String message, Status status) {
        String detail = status.getStatusMessage();
        if (detail == null || detail.isEmpty() || detail.equals(message)) {
            return message;
        }
        return message + " [ " + detail + " ]";
    }
}
