// Stand-in for the Sentry SDK's object checks (io.sentry.util): only the members this project calls.
package io.sentry.util;

public final class a_2 {
    /** Returns value, or throws IllegalArgumentException with message when it is null. */
    public static <T> T s(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /** Rethrows errors the VM cannot recover from; any other throwable may be handled. */
    public static void t(Throwable throwable) {
        if (throwable instanceof VirtualMachineError || throwable instanceof LinkageError) {
            throw (Error) throwable;
        }
    }
}
