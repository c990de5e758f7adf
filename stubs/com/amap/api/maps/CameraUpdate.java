package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's camera change, written for this project from its callers: a new
 * centre (null keeps the current one) and a new zoom (NaN keeps the current one).
 * Made by {@link CameraUpdateFactory}.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
