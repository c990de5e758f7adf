package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for the AMap map SDK's location source, written for this project from its callers
 * (SignInActivity implements it). AMap.setMyLocationEnabled(true) activates it with a listener
 * that takes the fixes to show on the map.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
