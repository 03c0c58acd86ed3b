/*
 * Base for enrolled second factors: keeps the uid and enrollment time, and leaves the factor kind
 * to each subclass.
 */
package authmodel;

/** One enrolled second factor. */
public abstract class FactorInfo {
    public final String uid;
    public final long enrollmentTimestamp;

    protected FactorInfo(String uid, long enrollmentTimestamp) {
        this.uid = uid;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }

    public abstract String getFactorId();
}
