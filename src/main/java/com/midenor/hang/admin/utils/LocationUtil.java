/*
 * Wraps an AMap location client in a lazily created singleton. startLocation builds a fresh
 * client, and each successful fix is saved as JSON under current_location through SpUtil and then
 * passed to every registered listener. getLocation, getJLocation and getLatlng never query the
 * client; they parse that saved JSON and return null when it is not an object holding
 * nameValuePairs. The distance helpers give rounded straight-line metres, and two static methods
 * convert between GCJ-02 and BD-09.
 */
package com.midenor.hang.admin.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.bean.JLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {

    private static LocationUtil instance;

    public static final String LOCATION = "current_location";

    /** Pi scaled by 3000/180, as the BD-09 and GCJ-02 conversions use it. */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private Gson mGson;

    private AMapLocationClient mLocationClient;

    /**
     * The list is created on first registration. Duplicates are allowed, so a listener added twice
     * is called twice for each fix.
     */
    private List<LocationChangeListener> listenerList;

    /**
     * This flag is true from the end of startLocation until clearLocationClient runs. It says a
     * client was started, not that a fix has arrived.
     */
    private boolean isLocationing = false;

    public static LocationUtil getInstance(){
        if (instance == null){
            instance = new LocationUtil();
        }
        return instance;
    }

    public void registerLocationListener(LocationChangeListener listener){
        if (listenerList == null){
            listenerList = new ArrayList<>();
        }
        listenerList.add(listener);
    }

    public void unregisterLocationListener(LocationChangeListener listener){
        if (listenerList != null){
            listenerList.remove(listener);
        }
    }

    public void startLocation(){
        startLocation(5000);
    }

    /**
     * Any previous client is stopped and destroyed first, so repeated calls never leave two
     * clients running. The interval is in milliseconds.
     */
    public void startLocation(long interval){
        if (mGson == null){
            mGson = new Gson();
        }
        clearLocationClient();
        mLocationClient = new AMapLocationClient(ToiletAdminApp.getInstance());
        AMapLocationClientOption mLocationOption = null;
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(listener);
        mLocationOption.setInterval(interval);//定位间隔(毫秒)
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        isLocationing = true;
    }

    private AMapLocationListener listener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // Error code 0 means success. Any other code is only logged, so the saved fix and
                // the listeners are left untouched.
                if (location != null && location.getErrorCode() == 0) {
                    // Gson serialises the org.json object through its internal field, so the saved
                    // text wraps the values in nameValuePairs, which the readers unwrap.
                    SpUtil.put(LOCATION,mGson.toJson(location.toJson(1)));
                    if (listenerList != null){
                        // Listeners must not register or unregister from inside locationChange,
                        // because this list is iterated directly while they are called.
                        for (LocationChangeListener listener : listenerList){
                            listener.locationChange(location);
                        }
                    }
                } else {
                    Log.e("定位AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
                }
            }
        }
    };


    public AMapLocation getLocation(){
        if (mGson == null){
            mGson = new Gson();
        }
        String s = SpUtil.get(LOCATION,"");
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Gson fills the object from the wrapper, and the coordinates are then set explicitly
            // from lat and lon inside nameValuePairs.
            AMapLocation aMapLocation = mGson.fromJson(s, AMapLocation.class);
            JSONObject object = jsonObject.getJSONObject("nameValuePairs");
            aMapLocation.setLatitude(object.getDouble("lat"));
            aMapLocation.setLongitude(object.getDouble("lon"));
            return aMapLocation;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JLocation getJLocation(){
        if (mGson == null){
            mGson = new Gson();
        }
        String s = SpUtil.get(LOCATION,"");
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject object = jsonObject.getJSONObject("nameValuePairs");
            return mGson.fromJson(object.toString(), JLocation.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public LatLng getLatlng(){
        if (mGson == null){
            mGson = new Gson();
        }
        String s = SpUtil.get(LOCATION,"");
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject object = jsonObject.getJSONObject("nameValuePairs");
            // Both lat and lon must be present; a missing key throws JSONException, which yields
            // null.
            return new LatLng(object.getDouble("lat")
                    ,object.getDouble("lon"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean locationing(){
        return isLocationing;
    }

    public void clearLocation(){
        // The client keeps running, so the next successful fix saves a location again.
        SpUtil.saveObject(LOCATION,null);
    }

    public void clearLocationClient(){
        // The flag is cleared even when there is no client. The field is then nulled, so a second
        // call does nothing more.
        isLocationing = false;
        if (mLocationClient != null){
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
            mLocationClient = null;
        }
    }

    public static int calculateDistance(LatLng latLng){
        // Measures from the saved fix returned by getLatlng. The float metres are rounded to the
        // nearest whole metre, so 152.6 becomes 153.
        return Math.round(AMapUtils.calculateLineDistance(getInstance().getLatlng(), latLng));
    }

    public static int calculateDistance(LatLng latLng,LatLng target){
        return Math.round(AMapUtils.calculateLineDistance(latLng,target));
    }

    public static int calculateDistance(double lat1,double lon1,double lat2,double lon2){
        // Each point takes latitude before longitude.
        return calculateDistance(new LatLng(lat1,lon1), new LatLng(lat2,lon2));
    }

    public static int calculateDistance(double lat,double lon){
        return calculateDistance(getInstance().getLatlng(), new LatLng(lat,lon));
    }

    public interface LocationChangeListener{
        void locationChange(AMapLocation location);
    }

    /**
     * Returns true when either the GPS or the network provider is enabled. This reflects settings
     * only, not whether a fix can be obtained.
     */
    public static final boolean isOPen(final Context context)
    {
        LocationManager locationManager =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过系统服务，得到LocationManager
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过GPS定位提供器，判断用户是否打开了GPS设备
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // 通过网络定位提供器，判断用户是否打开了网络定位设置
        return (gps || network);
        // 返回二者其一的打开状态
    }

    public static final void openGPS(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try
        {
            // A CanceledException is only printed, so callers get no sign that the send failed.
            PendingIntent.getBroadcast(context, 0, intent, 0).send();
            // 利用Intent参数 构建出PendingIntent 。然后，再利用PendingIntent的send()方法，发送切换GPS的广播
        }
        catch (PendingIntent.CanceledException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 百度坐标系-->国测局坐标系
     * @param latLng
     */
    public static LatLng BD2GCJ(LatLng latLng){
        // Removes the 0.0065 and 0.006 offsets, converts to polar form, and subtracts small
        // X_PI-driven radius and angle terms. GCJ2BD applies the same terms with opposite signs
        // and adds the offsets back, so the two are approximate inverses.
        double x = latLng.longitude - 0.0065, y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat,gg_lng);
    }

    /**
     * 国测局坐标系-->百度坐标系
     * @param latLng
     */
    public static LatLng GCJ2BD(LatLng latLng){
        double x = latLng.longitude, y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat,bd_lng);
    }

    /**
     * 停止定位,并清除接口回调列表
     */
    public void stopLocation(){
        // Listeners are cleared and the client destroyed, so fixes reach nobody until listeners
        // register again and startLocation is called.
        if (listenerList != null){
            listenerList.clear();
        }
        clearLocationClient();
    }

}
