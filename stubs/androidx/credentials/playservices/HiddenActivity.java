// Stand-in for androidx.credentials' play-services HiddenActivity: only its companion handle `c`.
package androidx.credentials.playservices;

import android.app.Activity;

public class HiddenActivity extends Activity {
    public static final Companion c = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
