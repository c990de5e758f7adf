package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;

/**
 * Stand-in for the AMap map SDK's marker, written for this project from its callers
 * (SignInActivity, GInfoWindowAdapter). It is made by AMap.addMarker and keeps its position, its
 * attached object and whether its info window is shown; every change, and remove(), is told to the
 * map through the Runnable the map gives it, so the map view redraws and shows or hides the info
 * window.
 */
public final class Marker {

    private final MarkerOptions mOptions;
    private final Runnable mOnChange;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng mPosition;
    /** Screen position set by setPositionByPixels; it holds until the next setPosition. */
    private Point mPixelPosition;
    private Object mObject;
    private boolean mInfoWindowShown;
    private boolean mRemoved;

    /**
     * Used by AMap.addMarker.
     */
    public Marker(MarkerOptions options, Runnable onChange) {
        mOptions = options;
        mOnChange = onChange;
        mPosition = options.position;
        mPaint.setColor(0xff3a8ef6);
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mPixelPosition = null;
        mOnChange.run();
    }

    public void setPositionByPixels(int x, int y) {
        mPixelPosition = new Point(x, y);
        mOnChange.run();
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
        mOnChange.run();
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mOnChange.run();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void remove() {
        mRemoved = true;
        mOnChange.run();
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    /**
     * Where the marker's anchor is on screen. Used by the map view.
     */
    public Point getScreenPoint(Projection projection) {
        return mPixelPosition != null ? mPixelPosition : projection.toScreenLocation(mPosition);
    }

    /**
     * Draws the marker's bitmap with its anchor on the marker's point, or a dot when it has no
     * bitmap. Used by the map view.
     */
    public void draw(Canvas canvas, Projection projection) {
        Point point = getScreenPoint(projection);
        if (mOptions.icon != null && mOptions.icon.bitmap != null) {
            canvas.drawBitmap(mOptions.icon.bitmap,
                    point.x - mOptions.anchorU * mOptions.icon.bitmap.getWidth(),
                    point.y - mOptions.anchorV * mOptions.icon.bitmap.getHeight(), null);
        } else {
            canvas.drawCircle(point.x, point.y, 12, mPaint);
        }
    }

    /**
     * The info window sits above the icon, moved by the options' info window offset. Used by the
     * map view.
     */
    public Point getInfoWindowAnchor(Projection projection) {
        Point point = getScreenPoint(projection);
        int iconTop = mOptions.icon != null && mOptions.icon.bitmap != null
                ? (int) (mOptions.anchorV * mOptions.icon.bitmap.getHeight()) : 12;
        return new Point(point.x + mOptions.infoWindowOffsetX, point.y - iconTop + mOptions.infoWindowOffsetY);
    }
}
