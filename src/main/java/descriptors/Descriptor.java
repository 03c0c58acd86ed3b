package descriptors;

import java.util.Map;

/** A described field: its name and its properties, keyed by property type. */
public final class Descriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public Descriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
