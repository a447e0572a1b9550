// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.location;

import android.location.Location;

/** Receives location updates. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
