// Stand-in for Firebase Auth's internal operation runner (firebase_auth_api): only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import app.bridge.MultiHandler;
import app.codec.StatusCodes;

import authmodel.FactorHints;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Sends the operation to the server in the handler's primary slot and settles through
 * MultiHandler.complete: an "error" answer gives its status, "mfaPendingCredential" 17078.
 */
public final class U0_2 implements Runnable {
    private final MultiHandler a;
    private final T0_2 b;
    private final TaskCompletionSource c;

    public U0_2(MultiHandler handler, T0_2 operation, TaskCompletionSource source) {
        this.a = handler;
        this.b = operation;
        this.c = source;
    }

    @Override
    public void run() {
        MultiHandler settle = new MultiHandler(11, b, c);
        Status status;
        try {
            JSONObject answer = ((T0_2.Service) a.primary).a(b.path(), b.request());
            JSONObject error = answer.optJSONObject("error");
            if (error != null) {
                status = StatusCodes.toStatus(error.optString("message"));
                // MultiHandler.complete makes a collision of the held credential only for its codes.
                b.n = b.g;
                b.o = error.optString("email", null);
            } else if (answer.has("mfaPendingCredential")) {
                b.p = new R4(answer.optString("mfaPendingCredential"), d0_2.list(answer.optJSONArray("mfaInfo")),
                        new FactorHints(answer.optString("providerId", null)));
                status = new Status(17078);
            } else {
                settle.complete(b.result(answer), null);
                return;
            }
        } catch (IOException e) {
            status = new Status(17020, e.toString());
        }
        b.f.onFailed(status);
        settle.complete(null, status);
    }
}
