package app.bridge;

import authmodel.PhoneFactorInfo;
import authmodel.TotpFactorInfo;

import java.util.List;

/** The sign-in waiting for a second factor: the pending credential and the factors to pick from. */
public class FactorSession {
    public List<PhoneFactorInfo> phoneFactors;
    public List<TotpFactorInfo> totpFactors;
    public String pendingCredential;
}
