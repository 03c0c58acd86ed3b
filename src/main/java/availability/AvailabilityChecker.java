package availability;

/** Checks whether the platform services are available; DEFAULT is the shared instance. */
public final class AvailabilityChecker {
    public static final AvailabilityChecker DEFAULT = new AvailabilityChecker();

    private AvailabilityChecker() {
    }
}
