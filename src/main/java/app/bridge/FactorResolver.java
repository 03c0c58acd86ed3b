package app.bridge;

import authmodel.FactorHints;
import authmodel.PhoneFactorInfo;
import authmodel.TotpFactorInfo;

import java.util.List;

/** Everything needed to finish a sign-in that asked for a second factor. */
public class FactorResolver {
    public final List<PhoneFactorInfo> phoneFactors;
    public final FactorSession session;
    public final String appName;
    public final FactorHints hints;
    /** The user being reauthenticated, or null for any other operation. */
    public final SessionUser user;
    public final List<TotpFactorInfo> totpFactors;

    public FactorResolver(List<PhoneFactorInfo> phoneFactors, FactorSession session, String appName, FactorHints hints,
            SessionUser user, List<TotpFactorInfo> totpFactors) {
        this.phoneFactors = phoneFactors;
        this.session = session;
        this.appName = appName;
        this.hints = hints;
        this.user = user;
        this.totpFactors = totpFactors;
    }
}
