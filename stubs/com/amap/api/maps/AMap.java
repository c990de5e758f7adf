package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK's map object, written for this project from its callers
 * (SignInActivity, GInfoWindowAdapter). It belongs to a {@link MapView} and keeps what the app
 * puts on the map: markers, circles, the camera (centre and zoom), the info window adapter, the
 * location source and the listeners. Camera changes apply at once (an animation's callback gets
 * onFinish straight away). Enabling the location layer activates the location source; each fix it
 * passes in is drawn as a dot and the map centres on it. Marker taps reach the marker click
 * listener through MapView's touch handling; getMapScreenMarkers lists the markers.
 */
public class AMap {

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    /** Last fix from the location source, or null. */
    LatLng myLocation;
    InfoWindowAdapter infoWindowAdapter;
    OnMapTouchListener onMapTouchListener;
    OnMarkerClickListener onMarkerClickListener;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private MyLocationStyle mMyLocationStyle;
    private int mMapTextZIndex;

    private final LocationSource.OnLocationChangedListener mLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null) {
                        return;
                    }
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    target = myLocation;
                    mMapView.mapChanged();
                }
            };

    AMap(MapView mapView) {
        mMapView = mapView;
        mProjection = new Projection(this, mapView);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] added = new Marker[1];
        added[0] = new Marker(options, () -> markerChanged(added[0]));
        markers.add(added[0]);
        mMapView.mapChanged();
        return added[0];
    }

    /** A removed marker leaves the map. At most one info window is shown: showing one hides the others. */
    private void markerChanged(Marker marker) {
        if (marker.isRemoved()) {
            markers.remove(marker);
        } else if (marker.isInfoWindowShown()) {
            for (Marker other : markers) {
                if (other != marker && other.isInfoWindowShown()) {
                    other.hideInfoWindow();
                }
            }
        }
        mMapView.mapChanged();
    }

    public Circle addCircle(CircleOptions options) {
        Circle[] added = new Circle[1];
        added[0] = new Circle(options, () -> {
            circles.remove(added[0]);
            mMapView.mapChanged();
        });
        circles.add(added[0]);
        mMapView.mapChanged();
        return added[0];
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        mMapView.mapChanged();
    }

    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Projection getProjection() {
        return mProjection;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMapTextZIndex(int zIndex) {
        mMapTextZIndex = zIndex;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource == null) {
            return;
        }
        if (enabled) {
            mLocationSource.activate(mLocationListener);
        } else {
            mLocationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
