// Stand-in for Firebase's component discovery service (com.google.firebase.components): it only carries registrar meta-data in the manifest.
package com.google.firebase.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ComponentDiscoveryService extends Service {
    // Not bindable: the service exists for its manifest entry.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
