// Stand-in for the Sentry SDK's parsed DSN (io.sentry): only the members this project calls.
package io.sentry;

import java.net.URI;

/** A DSN such as https://key@o12.ingest.example/3 split into its public key and org id. */
public final class Dsn {
    public final String b;
    public final String c;

    public Dsn(String dsn) {
        URI uri = URI.create(dsn);
        String userInfo = uri.getUserInfo();
        if (userInfo == null || userInfo.isEmpty()) {
            throw new IllegalArgumentException("Invalid DSN: No public key provided.");
        }
        b = userInfo.split(":", 2)[0];
        String host = uri.getHost();
        c = host != null && host.matches("o\\d+\\..*") ? host.substring(1, host.indexOf('.')) : null;
    }
}
