/*
 * Shows short or long toasts through one shared Toast, created on first use with the application
 * context. Later calls change its text and duration and show the same instance again instead of
 * creating a new one.
 */
package com.midenor.hang.admin.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.midenor.hang.admin.ToiletAdminApp;

public class ToastUtil {

    private static Toast toast;

    public static void showShortToast(String text){
        // Returns without showing anything when StringUtil.getStr(text) is empty.
        if (TextUtils.isEmpty(StringUtil.getStr(text)))
            return;

        if (toast == null) {

            // A reused Toast takes the duration of each call, short or long.
            toast = Toast.makeText(ToiletAdminApp.getInstance(), text, Toast.LENGTH_SHORT);

        } else {

            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);

        }

        toast.show();
    }

    public static void showLongToast(String text){
        if (TextUtils.isEmpty(StringUtil.getStr(text)))
            return;

        if (toast == null) {

            toast = Toast.makeText(ToiletAdminApp.getInstance(), text, Toast.LENGTH_LONG);

        } else {

            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);

        }

        toast.show();
    }

}
