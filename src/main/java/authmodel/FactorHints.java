package authmodel;

/** What the server sent with a pending second factor about the first-factor provider. */
public class FactorHints {
    public final String providerId;

    public FactorHints(String providerId) {
        this.providerId = providerId;
    }
}
