package app.bridge;

import appcore.AppInstance;

import authmodel.FactorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user. The "firebase" entry gives the uid; every other entry is a linked provider,
 * whose id is listed in providerIds.
 */
public class SessionUser {
    public final AppInstance app;
    public final List<ProviderInfo> providerInfos;
    public final List<String> providerIds = new ArrayList<>();
    public String uid;
    public UserMetadata metadata;
    public boolean signInFlag;
    public String signInDetail;
    public List<FactorInfo> factors = new ArrayList<>();
    public List linkedEntries;

    public SessionUser(AppInstance app, List<ProviderInfo> providerInfos) {
        this.app = app;
        this.providerInfos = providerInfos;
        for (ProviderInfo info : providerInfos) {
            if ("firebase".equals(info.providerId)) {
                uid = info.uid;
            } else {
                providerIds.add(info.providerId);
            }
        }
    }

    public void setFactors(List<FactorInfo> factors) {
        this.factors = factors;
    }
}
