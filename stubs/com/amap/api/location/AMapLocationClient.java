package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the AMap location SDK's client, written for this project from its callers
 * (LocationUtil). AMap's location service needs its servers and a key, so this hands on to
 * Android's LocationManager: startLocation asks the GPS and network providers for updates at the
 * option's interval on the main looper, and first reports the newest last known fix, if any.
 * Each fix reaches the listener as an AMapLocation with error code 0, with its address parts from
 * the platform Geocoder when the option wants an address. Without the location permission the
 * listener gets one AMapLocation with error code 12.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LocationListener mSystemListener = this::report;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private LocationManager mLocationManager;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            List<String> available = mLocationManager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (!available.contains(provider)) {
                    continue;
                }
                mLocationManager.requestLocationUpdates(provider, mOption.interval, 0, mSystemListener, Looper.getMainLooper());
                Location known = mLocationManager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER);
            error.errorCode = 12;
            error.errorInfo = "缺少定位权限";
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.onLocationChanged(error);
                }
            });
            return;
        }
        if (newest != null) {
            Location lastKnown = newest;
            mHandler.post(() -> report(lastKnown));
        }
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mSystemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void report(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        if (mOption.needAddress) {
            fillAddress(location);
        }
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            location.address = address.getAddressLine(0);
            location.country = address.getCountryName();
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.district = address.getSubLocality();
            location.street = address.getThoroughfare();
            location.streetNum = address.getSubThoroughfare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
