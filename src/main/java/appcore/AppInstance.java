package appcore;

import android.content.Context;

/** A named app instance; once deleted it may no longer be used. */
public class AppInstance {
    public final String name;
    public final Context context;
    public volatile boolean deleted;

    public AppInstance(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("AppInstance " + name + " was deleted");
        }
    }
}
