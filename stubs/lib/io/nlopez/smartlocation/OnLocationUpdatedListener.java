// Stand-in for Smart Location Library's OnLocationUpdatedListener, written from the app's calls; not the library's code.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {

    void onLocationUpdated(Location location);
}
