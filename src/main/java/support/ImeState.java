package support;

/** State of a text-input channel; owner is the handler that answers its calls. */
public final class ImeState {
    public Object owner;
}
