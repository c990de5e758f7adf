package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;

/**
 * Stand-in for the AMap map SDK's circle, written for this project from its callers
 * (SignInActivity). It is made by AMap.addCircle; remove() takes it off the map through the
 * Runnable the map gives it.
 */
public final class Circle {

    private static final double EARTH_RADIUS = 6371000;

    private final CircleOptions mOptions;
    private final Runnable mOnRemove;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Used by AMap.addCircle.
     */
    public Circle(CircleOptions options, Runnable onRemove) {
        mOptions = options;
        mOnRemove = onRemove;
    }

    public void remove() {
        mOnRemove.run();
    }

    /**
     * Draws the filled, stroked circle. Used by the map view.
     */
    public void draw(Canvas canvas, Projection projection) {
        Point center = projection.toScreenLocation(mOptions.center);
        // The radius on screen is the distance to the point that many metres due north.
        LatLng north = new LatLng(mOptions.center.latitude + Math.toDegrees(mOptions.radius / EARTH_RADIUS),
                mOptions.center.longitude);
        float radius = center.y - projection.toScreenLocation(north).y;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOptions.fillColor);
        canvas.drawCircle(center.x, center.y, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOptions.strokeWidth);
        mPaint.setColor(mOptions.strokeColor);
        canvas.drawCircle(center.x, center.y, radius, mPaint);
    }
}
