package keyboard;

import android.view.KeyEvent;

import keyevents.KeyEventResult;

/** Takes a key event and tells the result whether it was handled. */
public interface KeyResponder {
    void handleEvent(KeyEvent event, KeyEventResult result);
}
