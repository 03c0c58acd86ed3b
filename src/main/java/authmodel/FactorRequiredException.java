package authmodel;

import app.bridge.FactorResolver;

import appcore.AppException;

/** The first factor passed and a second one is needed; the resolver lists the user's factors. */
public class FactorRequiredException extends AppException {
    public final FactorResolver resolver;

    public FactorRequiredException(String errorCode, String message, FactorResolver resolver) {
        super(errorCode, message);
        this.resolver = resolver;
    }
}
