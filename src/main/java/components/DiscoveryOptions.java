package components;

/** Names the service whose manifest meta-data lists the component registrars. */
public final class DiscoveryOptions {
    public final Class<?> serviceClass;

    public DiscoveryOptions(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }
}
