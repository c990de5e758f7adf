package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options, written for this project from its callers
 * (LocationUtil). The client uses the interval and whether an address is wanted; the mode and the
 * cache flag are only kept.
 */
public class AMapLocationClientOption {

    long interval = 2000;
    boolean needAddress = true;
    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mLocationCacheEnable = true;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        mLocationCacheEnable = enable;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
