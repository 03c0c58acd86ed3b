package app.codec;

import authmodel.FactorInfo;
import authmodel.PhoneFactorInfo;
import authmodel.TotpFactorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Turns the server's second-factor entries ("mfaInfo" JSON objects) into factor infos. */
public final class FactorLists {
    private FactorLists() {
    }

    /**
     * Each call returns a new list. An entry with "phoneInfo" gives a phone factor, one with
     * "totpInfo" a TOTP factor; entries of any other kind are left out. A null list gives an empty
     * list.
     */
    public static ArrayList<FactorInfo> toFactorList(List entries) {
        ArrayList<FactorInfo> factors = new ArrayList<>();
        if (entries == null) {
            return factors;
        }
        for (Object item : entries) {
            JSONObject entry = (JSONObject) item;
            String uid = entry.optString("mfaEnrollmentId");
            long enrolledAt = entry.optLong("enrolledAt");
            if (entry.has("phoneInfo")) {
                factors.add(new PhoneFactorInfo(uid, enrolledAt, entry.optString("phoneInfo")));
            } else if (entry.has("totpInfo")) {
                factors.add(new TotpFactorInfo(uid, enrolledAt));
            }
        }
        return factors;
    }
}
