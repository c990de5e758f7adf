/*
 * Supplies the custom info window the AMap SDK shows above a marker. Only markers whose attached
 * object is an AttendInit get a window, which is filled with that object's address and with
 * whether the current position is close enough to punch in; for any other marker getInfoWindow
 * returns null. Tapping the window hides it.
 */
package com.midenor.hang.admin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.bean.AttendInit;
import com.midenor.hang.admin.utils.LocationUtil;

public class GInfoWindowAdapter implements AMap.InfoWindowAdapter {
    
    private Context mContext;
    private LayoutInflater mInflater;

    public GInfoWindowAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated on each call and is discarded when the marker's object is not
        // an AttendInit.
        View view = mInflater.inflate(R.layout.item_infowindow, null);
        view.setOnClickListener(v -> {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        });
        Object object = marker.getObject();
        if (object instanceof AttendInit) {
            render(view, (AttendInit) object);
        } else {
            return null;
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private void render(View view, AttendInit attendInit) {
        TextView title = (TextView) view.findViewById(R.id.window_title);
        TextView address = (TextView) view.findViewById(R.id.address);

        long distance = LocationUtil.calculateDistance(attendInit.getLatitude(), attendInit.getLongitude());
        // A distance below 100 shows 当前位置可打卡 (can punch here); 100 or more shows 当前位置不可打卡 (cannot
        // punch here).
        title.setText((distance < 100) ? "当前位置可打卡" : "当前位置不可打卡");
        address.setText(attendInit.getAddress());
    }

}
