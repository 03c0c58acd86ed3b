/*
 * A phone second factor adds the enrolled phone number to the uid and enrollment time, and reports
 * factor id "phone".
 */
package authmodel;

public class PhoneFactorInfo extends FactorInfo {
    public final String phoneNumber;

    public PhoneFactorInfo(String uid, long enrollmentTimestamp, String phoneNumber) {
        super(uid, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getFactorId() {
        return "phone";
    }
}
