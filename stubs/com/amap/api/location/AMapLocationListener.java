package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's callback, written for this project from its callers
 * (LocationUtil).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
