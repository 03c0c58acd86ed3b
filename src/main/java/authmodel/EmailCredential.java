package authmodel;

/** Email with a password, or, without one, with the sign-in link sent to that email. */
public class EmailCredential extends Credential {
    public final String email;
    public final String password;
    public final String link;

    public EmailCredential(String email, String password, String link) {
        this.email = email;
        this.password = password;
        this.link = link;
    }

    @Override
    public String getProvider() {
        return "password";
    }
}
