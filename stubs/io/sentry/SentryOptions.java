// Stand-in for the Sentry SDK's options (io.sentry): only the members this project calls.
package io.sentry;

import android.util.Log;
import io.sentry.util.ThreadChecker;

public class SentryOptions {
    /**
     * This logger prints every message at every level to logcat whatever isDebug and the
     * diagnostic level say, unlike the Sentry SDK, whose default logger logs nothing unless debug
     * is on and then skips levels below the diagnostic level.
     */
    private final ILogger logger = new ILogger() {
        @Override
        public void log(SentryLevel level, String message, Object... args) {
            Log.println(Log.DEBUG + level.ordinal(), "Sentry", String.format(message, args));
        }

        @Override
        public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
            log(level, String.format(message, args), throwable);
        }

        @Override
        public void log(SentryLevel level, String message, Throwable throwable) {
            Log.println(Log.DEBUG + level.ordinal(), "Sentry", message + "\n" + Log.getStackTraceString(throwable));
        }

        @Override
        public boolean isEnabled(SentryLevel level) {
            return true;
        }
    };
    private boolean debug;
    private SentryLevel diagnosticLevel = SentryLevel.DEBUG;
    private long maxAttachmentSize = 20L * 1024 * 1024;
    private int maxBreadcrumbs = 100;
    private String cacheDirPath;
    private final SentryFeedbackOptions feedbackOptions = new SentryFeedbackOptions();
    private ISerializer serializer;
    private String release;
    /**
     * The environment is fixed at "production" in this stub, while the Sentry SDK only falls back
     * to that default when no environment has been set.
     */
    private final String environment = "production";
    private String dsn;
    private final ThreadChecker threadChecker = new ThreadChecker();

    public ILogger getLogger() {
        return logger;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public SentryLevel getDiagnosticLevel() {
        return diagnosticLevel;
    }

    public void setDiagnosticLevel(SentryLevel diagnosticLevel) {
        this.diagnosticLevel = diagnosticLevel;
    }

    public long getMaxAttachmentSize() {
        return maxAttachmentSize;
    }

    public void setMaxAttachmentSize(long maxAttachmentSize) {
        this.maxAttachmentSize = maxAttachmentSize;
    }

    public int getMaxBreadcrumbs() {
        return maxBreadcrumbs;
    }

    public void setMaxBreadcrumbs(int maxBreadcrumbs) {
        this.maxBreadcrumbs = maxBreadcrumbs;
    }

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }

    public SentryFeedbackOptions getFeedbackOptions() {
        return feedbackOptions;
    }

    public ISerializer getSerializer() {
        return serializer;
    }

    public void setSerializer(ISerializer serializer) {
        this.serializer = serializer;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public Dsn retrieveParsedDsn() {
        return new Dsn(dsn);
    }

    /** The org id in the DSN's host, null when the host carries none. */
    public String getEffectiveOrgId() {
        return retrieveParsedDsn().orgId;
    }

    public ThreadChecker getThreadChecker() {
        return threadChecker;
    }
}
