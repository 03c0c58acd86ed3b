package authmodel;

import app.bridge.SessionUser;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.t1_2;

/** Told the outcome of a call that changes a user: the new token on success, the status on failure. */
public interface UserUpdateCallback {
    void onUpdated(SessionUser user, t1_2 token);

    void onFailed(Status status);
}
