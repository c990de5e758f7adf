package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the AMap map SDK's map view, written for this project from its callers
 * (SignInActivity, inflated from XML). No map tiles can be had here, so over its own background it
 * draws the map's circles, markers and location dot at their projected places. A tap (touch up)
 * within 24 dp of a marker goes to the marker click listener; when that returns false the
 * marker's info window is shown. Every touch also goes to the map touch listener. Shown info
 * windows are the InfoWindowAdapter's views, added as children above their markers.
 * The lifecycle calls are accepted; onDestroy deactivates the location layer.
 */
public class MapView extends FrameLayout {

    private final AMap mMap;
    private final Paint mLocationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Marker, View> mInfoWindows = new HashMap<>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mLocationPaint.setColor(0xff3a8ef6);
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }

    /** Called by AMap after any change: brings the info windows in line and redraws. */
    void mapChanged() {
        Iterator<Map.Entry<Marker, View>> it = mInfoWindows.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Marker, View> entry = it.next();
            if (!entry.getKey().isInfoWindowShown() || !mMap.markers.contains(entry.getKey())) {
                removeView(entry.getValue());
                it.remove();
            }
        }
        for (Marker marker : mMap.markers) {
            if (marker.isInfoWindowShown() && !mInfoWindows.containsKey(marker) && mMap.infoWindowAdapter != null) {
                View window = mMap.infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = mMap.infoWindowAdapter.getInfoContents(marker);
                }
                if (window != null) {
                    addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    mInfoWindows.put(marker, window);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each info window is centred above its marker's icon.
        for (Map.Entry<Marker, View> entry : mInfoWindows.entrySet()) {
            View window = entry.getValue();
            Point anchor = entry.getKey().getInfoWindowAnchor(mMap.getProjection());
            int windowLeft = anchor.x - window.getMeasuredWidth() / 2;
            int windowTop = anchor.y - window.getMeasuredHeight();
            window.layout(windowLeft, windowTop, windowLeft + window.getMeasuredWidth(), windowTop + window.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = mMap.getProjection();
        for (Circle circle : mMap.circles) {
            circle.draw(canvas, projection);
        }
        for (Marker marker : mMap.markers) {
            marker.draw(canvas, projection);
        }
        if (mMap.myLocation != null) {
            Point point = projection.toScreenLocation(mMap.myLocation);
            canvas.drawCircle(point.x, point.y, 8 * getResources().getDisplayMetrics().density, mLocationPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMap.onMapTouchListener != null) {
            mMap.onMapTouchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Marker marker = markerAt(event.getX(), event.getY());
            if (marker != null && (mMap.onMarkerClickListener == null || !mMap.onMarkerClickListener.onMarkerClick(marker))) {
                marker.showInfoWindow();
            }
        }
        return true;
    }

    /** The marker nearest to the point, if one is within 24 dp. */
    private Marker markerAt(float x, float y) {
        float limit = 24 * getResources().getDisplayMetrics().density;
        Marker nearest = null;
        double nearestDistance = limit * limit;
        for (Marker marker : mMap.markers) {
            Point point = marker.getScreenPoint(mMap.getProjection());
            double dx = point.x - x;
            double dy = point.y - y;
            if (dx * dx + dy * dy <= nearestDistance) {
                nearestDistance = dx * dx + dy * dy;
                nearest = marker;
            }
        }
        return nearest;
    }
}
