// Stand-in for the Sentry replay named background task (io.sentry.android.replay.util): only the members this project calls.
package io.sentry.android.replay.util;

/** Runs task with the current thread renamed to name, restoring the old name afterwards. */
public final class i implements Runnable {
    private final Runnable task;
    private final String name;

    public i(Runnable task, String name) {
        this.task = task;
        this.name = name;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        thread.setName(name);
        try {
            task.run();
        } finally {
            thread.setName(old);
        }
    }
}
