/*
 * Plain holder for location fields: coordinates, altitude, address parts, accuracy, speed,
 * bearing, an error code and info, and a quality report from the AMap location library. It has no
 * methods, so copying values in and reading them out is left to callers.
 */
package com.midenor.hang.admin.bean;

import android.os.Bundle;

import com.amap.api.location.AMapLocationQualityReport;

public class JLocation {
    public String streetNum;
    public String address;
    public double altitude;
    public AMapLocationQualityReport locationQualityReport;
    public String poiName;
    public String province;
    public double latitude;
    public String buildingId;
    public float accuracy;
    public float bearing;
    public String cityCode;
    /**
     * A raw long; no unit conversion is applied here.
     */
    public long time;
    public int errorCode;
    public String floor;
    public String provider;
    public String country;
    public float speed;
    public Bundle extras;
    public double longitude;
    public String aoiName;
    public String description;
    public String district;
    public int locationType;
    public String locationDetail;
    public int gpsAccuracyStatus;
    public int statellites;
    public String city;
    public String street;
    public String errorInfo;
    public String adCode;
}
