// Stand-in for the Sentry SDK's class loader helper (io.sentry.util): only the members this project calls.
package io.sentry.util;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public class LoadClass {
    /** Whether the class can be loaded; a missing one is logged at DEBUG, other failures at ERROR. */
    public static boolean isClassAvailable(String className, ILogger logger) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            if (logger != null) {
                logger.log(SentryLevel.DEBUG, "Class not available: %s", className);
            }
        } catch (Throwable e) {
            if (logger != null) {
                logger.log(SentryLevel.ERROR, e, "Failed to load class %s", className);
            }
        }
        return false;
    }
}
