package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's camera change factory, written for this project from its
 * callers (SignInActivity).
 */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }
}
