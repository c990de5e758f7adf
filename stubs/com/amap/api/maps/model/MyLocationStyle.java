package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's location layer style, written for this project from its callers
 * (SignInActivity). It keeps the values set; the map view draws the location as a plain dot.
 */
public class MyLocationStyle {

    private int mMyLocationType;
    private boolean mShowMyLocation = true;
    private long mInterval;
    private int mRadiusFillColor;
    private int mStrokeColor;
    private BitmapDescriptor mMyLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        mInterval = interval;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mMyLocationIcon = icon;
        return this;
    }
}
