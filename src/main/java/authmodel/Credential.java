package authmodel;

/** Proof of identity from one sign-in provider. */
public abstract class Credential {
    public abstract String getProvider();
}
