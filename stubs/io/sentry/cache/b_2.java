// Stand-in for the Sentry SDK's cache file helper (io.sentry.cache): only the members this project calls.
package io.sentry.cache;

import io.sentry.SentryOptions;
import java.io.File;

public final class b_2 {
    /** The named folder under the options' cache dir, created when missing; null without a cache dir. */
    public static File b(String name, SentryOptions options) {
        String cacheDir = options.getCacheDirPath();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, name);
        dir.mkdirs();
        return dir;
    }
}
