/*
 * A factor with no data beyond uid and enrollment time, reporting factor id "totp".
 */
package authmodel;

public class TotpFactorInfo extends FactorInfo {
    public TotpFactorInfo(String uid, long enrollmentTimestamp) {
        super(uid, enrollmentTimestamp);
    }

    @Override
    public String getFactorId() {
        return "totp";
    }
}
