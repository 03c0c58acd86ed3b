package app.codec;

import appcore.AppInstance;

import java.util.HashMap;

/** One app's reCAPTCHA config and, per tenant, the task fetching its client; changed under lock. */
public class RecaptchaClients {
    public final AppInstance app;
    public final Object lock = new Object();
    public Object config;
    public final HashMap<String, Object> clients = new HashMap<>();

    public RecaptchaClients(AppInstance app) {
        this.app = app;
    }
}
