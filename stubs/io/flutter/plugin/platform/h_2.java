// Stand-in for Flutter's platform-views controller (io.flutter.plugin.platform): only the members this project calls.
package io.flutter.plugin.platform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class h_2 {
    // Ids of the platform views this controller shows.
    public final Set<Integer> a = new HashSet<>();
    // Ids whose release was dispatched, in order.
    public final List<Integer> b = new ArrayList<>();

    // Reports whether the id belongs to one of this controller's views.
    public boolean g(int viewId) {
        return a.contains(viewId);
    }

    // Dispatches the release: the view is dropped and its id queued.
    public void d(int viewId) {
        a.remove(viewId);
        b.add(viewId);
    }
}
