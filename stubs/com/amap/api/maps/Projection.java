package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's projection, written for this project from its callers
 * (SignInActivity). It maps coordinates to the map view's pixels with the Web Mercator projection
 * (256 dp tiles) around the map's current centre and zoom, so it follows later camera changes.
 */
public class Projection {

    private final AMap mMap;
    private final MapView mMapView;

    Projection(AMap map, MapView mapView) {
        mMap = map;
        mMapView = mapView;
    }

    public Point toScreenLocation(LatLng latLng) {
        double worldSize = 256 * mMapView.getResources().getDisplayMetrics().density * Math.pow(2, mMap.zoom);
        double x = worldX(latLng) - worldX(mMap.target);
        double y = worldY(latLng) - worldY(mMap.target);
        return new Point((int) Math.round(x * worldSize + mMapView.getWidth() / 2.0),
                (int) Math.round(y * worldSize + mMapView.getHeight() / 2.0));
    }

    /** Longitude as a fraction of the world's width, 0 at 180°W. */
    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
