/*
 * Holds one provider's identity fields. An account always gets the fixed provider id "firebase",
 * while a linked-provider entry supplies its own id; both paths go through the private
 * constructor.
 */
package app.bridge;

import com.google.android.gms.internal.firebase_auth_api.n1_2;
import com.google.android.gms.internal.firebase_auth_api.w1_2;

/** One provider's view of the user: the account itself ("firebase") or a linked provider. */
public class ProviderInfo {
    public final String providerId;
    public final String uid;
    public final String displayName;
    public final String photoUrl;
    public final String email;

    public ProviderInfo(n1_2 account) {
        this("firebase", account.a, account.d, account.e, account.b);
    }

    /**
     * The entry's fields are passed in their declared order, with its provider id first.
     */
    public ProviderInfo(w1_2 entry) {
        this(entry.a, entry.b, entry.c, entry.d, entry.e);
    }

    private ProviderInfo(String providerId, String uid, String displayName, String photoUrl, String email) {
        this.providerId = providerId;
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
    }
}
