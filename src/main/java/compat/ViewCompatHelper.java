package compat;

import android.view.View;

public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    /** Turns off the system's automatic stylus handwriting on the view (API 33 and above). */
    public static void configure(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
