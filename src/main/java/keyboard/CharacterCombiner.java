package keyboard;

import android.view.KeyCharacterMap;

/** Combines dead keys (combining accents) with the character typed after them. */
public final class CharacterCombiner {
    // The accent still waiting for a character, or 0.
    private int pendingAccent;

    /**
     * A combining accent is kept (joined with one already waiting) and comes back as the plain
     * accent. Any other code point takes the waiting accent when the two combine, for example an
     * acute accent and 'e' give 'é'; a pair that does not combine gives the code point unchanged.
     */
    public Character combine(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            this.pendingAccent = this.pendingAccent != 0 ? KeyCharacterMap.getDeadChar(this.pendingAccent, accent) : accent;
            return (char) accent;
        }
        char character = (char) codePoint;
        if (this.pendingAccent != 0) {
            int combined = KeyCharacterMap.getDeadChar(this.pendingAccent, codePoint);
            if (combined > 0) {
                character = (char) combined;
            }
            this.pendingAccent = 0;
        }
        return character;
    }
}
