package app.codec;

/** A field's property value: the tag number the field is encoded under. */
public final class PropertyValue implements Property {
    public final int tag;

    public PropertyValue(int tag) {
        this.tag = tag;
    }
}
