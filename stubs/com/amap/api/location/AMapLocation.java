package com.amap.api.location;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AMap location SDK's fix, written for this project from its callers
 * (LocationUtil, SignInActivity). It is an android.location.Location with an error code (0 for a
 * good fix) and the address parts. toJson gives the fields as a JSONObject: "lat" and "lon" (read
 * by LocationUtil) and the fields under the names of bean/JLocation's fields.
 */
public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    String address;
    String country;
    String province;
    String city;
    String district;
    String street;
    String streetNum;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /**
     * The fix as JSON. The type argument is accepted; every type gives all fields.
     */
    public JSONObject toJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("lat", getLatitude());
            json.put("lon", getLongitude());
            json.put("latitude", getLatitude());
            json.put("longitude", getLongitude());
            json.put("accuracy", getAccuracy());
            json.put("altitude", getAltitude());
            json.put("speed", getSpeed());
            json.put("bearing", getBearing());
            json.put("time", getTime());
            json.put("provider", getProvider());
            json.put("errorCode", errorCode);
            json.put("errorInfo", errorInfo);
            json.put("address", address);
            json.put("country", country);
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("street", street);
            json.put("streetNum", streetNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
