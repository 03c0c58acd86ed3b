// Stand-in for the Sentry SDK's parsed DSN (io.sentry): only the members this project calls.
package io.sentry;

import java.net.URI;

/** A DSN such as https://key@o12.ingest.example/3 split into its public key and org id. */
public final class Dsn {
    public final String publicKey;
    public final String orgId;

    public Dsn(String dsn) {
        URI uri = URI.create(dsn);
        String userInfo = uri.getUserInfo();
        if (userInfo == null || userInfo.isEmpty()) {
            throw new IllegalArgumentException("Invalid DSN: No public key provided.");
        }
        publicKey = userInfo.split(":", 2)[0];
        String host = uri.getHost();
        orgId = host != null && host.matches("o\\d+\\..*") ? host.substring(1, host.indexOf('.')) : null;
    }
}
