package com.midenor.hang.admin;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.model.LatLng;
import com.midenor.hang.admin.utils.LocationUtil;
import com.midenor.hang.admin.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J07: the permissions the main screen asks for, once granted, start location, and each fix is stored for LocationUtil. */
public class LocationJobTest extends JobTestBase {

    @Test
    public void grantedPermissionsStartLocationAndStoreTheFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        // Known to the system only: a location client started from now on reports it first. (The one
        // the app started at launch came before it, and Robolectric does not refuse it the permission.)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.5728, 104.0668));
        advance(100);
        assertEquals("", stored());

        login(CLEANER);
        waitUntil("first fix stored", () -> !stored().isEmpty());
        assertEquals(30.5728, LocationUtil.getInstance().getLatlng().latitude, 1e-9);

        locations.simulateLocation(fix(30.5760, 104.0550));
        waitUntil("next fix stored", () -> LocationUtil.getInstance().getLatlng().latitude == 30.5760);
        LatLng latLng = LocationUtil.getInstance().getLatlng();
        assertEquals(104.0550, latLng.longitude, 1e-9);
        assertEquals(30.5760, LocationUtil.getInstance().getJLocation().latitude, 1e-9);
    }

    /** What LocationUtil keeps in SP current_location. */
    private static String stored() {
        return SpUtil.get(LocationUtil.LOCATION, "");
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
