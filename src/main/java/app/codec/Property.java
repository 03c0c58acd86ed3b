package app.codec;

/** The type of a descriptor property; Property.class is the key its value is stored under. */
public interface Property {
}
