package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's control settings, written for this project from its callers
 * (SignInActivity). The stand-in map view draws no controls; the flags are only kept.
 */
public final class UiSettings {

    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
