package keyevents;

/** Told once whether a key event was handled. */
public interface KeyEventResult {
    void onHandled(boolean handled);
}
