// Stand-in for Smart Location Library's SmartLocation, written from the app's calls; not the library's code:
// a small replacement that takes one fix from the framework's LocationManager.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class SmartLocation {

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public static class LocationControl {

        private final Context context;

        LocationControl(Context context) {
            this.context = context;
        }

        /** One fix only; it is the only mode this replacement has. */
        public LocationControl oneFix() {
            // The library sends fixes continuously unless this is called.
            return this;
        }

        /**
         * Asks the best enabled provider for one fix and hands it to the listener on the main
         * thread. With no provider enabled no fix comes. The caller holds a location permission.
         */
        @SuppressWarnings("MissingPermission")
        public void start(final OnLocationUpdatedListener listener) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider == null) {
                return;
            }
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }
}
