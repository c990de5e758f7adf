/*
 * Checks Android runtime permissions. One helper reports whether both the storage and the camera
 * permission are granted for a given activity. The other runs a check on each of four permissions
 * in a shared array, against the application-wide context, only on Android 6.0 (API 23) and later.
 */
package com.midenor.hang.admin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.midenor.hang.admin.ToiletAdminApp;

public class PermissionsUtil {


    /**
     * Returns true when both the storage and the camera permission are granted.
     */
    public static boolean getTakePhoto(Activity context) {
        // Both permissions must be granted; the && short-circuits, so the camera check runs only
        // once storage is already granted.
        return ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 检查权限
     */
    public static String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission
            .ACCESS_COARSE_LOCATION};

    public static boolean getPermission(final Activity activity) {
        boolean bflag = false;
        // Runtime permissions exist only from API 23 (Android 6.0). On older versions the block is
        // skipped and the method goes straight to its return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(ToiletAdminApp.getInstance(),
                    permissions[0]);//权限判断是否拥有本地存储权限
            int permissionCALL = ContextCompat.checkSelfPermission(ToiletAdminApp.getInstance(),
                    permissions[1]);//打电话
            int permissionCAMERA = ContextCompat.checkSelfPermission(ToiletAdminApp.getInstance(),
                    permissions[2]);//拍照权限
            int permissionLocation = ContextCompat.checkSelfPermission(ToiletAdminApp.getInstance(),
                    permissions[3]);//定位权限

        }
        return bflag;

    }
}
