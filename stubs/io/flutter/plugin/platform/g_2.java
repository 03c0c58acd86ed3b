// Stand-in for Flutter's platform-view id registry (io.flutter.plugin.platform): only the members this project calls.
package io.flutter.plugin.platform;

import java.util.HashSet;
import java.util.Set;

public class g_2 {
    // Ids of the platform views still in use.
    public final Set<Integer> a = new HashSet<>();

    // Releases the view id.
    public void b(int viewId) {
        a.remove(viewId);
    }
}
