package authmodel;

import appcore.AppException;

/** The credential or email already belongs to another account; both are kept for the caller. */
public class CredentialCollisionException extends AppException {
    public Credential credential;
    public String email;

    public CredentialCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }
}
