/*
 * Small view helpers: put a drawable sized in dp on one or all sides of a TextView, convert
 * between dp and px using the display density, read the screen size from an activity's default
 * display, and look up the status bar height from the platform's dimen resource.
 */
package com.midenor.hang.admin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.midenor.hang.admin.ToiletAdminApp;

public class WidgetUtil {

    /**
     * 设置TextView上下左右中的一个图
     *
     * @param resId    资源图片id
     * @param position 位置，0是全部，1-4依次是左上右下
     */

    public static void setTextViewIcon(Context context,
                                       TextView tv,
                                       int resId,
                                       int width,
                                       int height,
                                       int position) {

        Drawable img = null;

        // With resId 0, img stays null and the chosen side or sides are cleared.
        if (resId != 0) {
            //图片存在的情况

            img = ContextCompat.getDrawable(context, resId);

            // setCompoundDrawables draws using the drawable's own bounds, so they must be set. For
            // example, width 20 at density 2.0 gives 40 px.
            img.setBounds(0, 0, dip2px(context, width), dip2px(context, height));
        }

        // Position 0 sets all four sides; 1 to 4 set left, top, right and bottom. Any other value
        // leaves the TextView unchanged.
        switch (position) {


            case 0:
                tv.setCompoundDrawables(img, img, img, img);
                break;


            case 1:
                tv.setCompoundDrawables(img, null, null, null);
                break;

            case 2:
                tv.setCompoundDrawables(null, img, null, null);
                break;

            case 3:
                tv.setCompoundDrawables(null, null, img, null);
                break;

            case 4:
                tv.setCompoundDrawables(null, null, null, img);
                break;


        }


    }

    public static int dip2px(Context context, float pDipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 11 dp at
        // density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (pDipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pPxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse. For example, 25 px at density 2.0 gives 12.5 + 0.5 = 13
        // dp.
        return (int) (pPxValue / scale + 0.5f);
    }


    @SuppressWarnings("deprecation")
    public static int screenWidth(Activity context) {
        WindowManager wm = context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Width in pixels of the default display, as reported by the deprecated Display.getWidth.
        return display.getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int screenHeight(Activity context) {
        WindowManager wm = context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Height in pixels, from the deprecated Display.getHeight.
        return display.getHeight();
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own status_bar_height dimen by name in the android package. An
        // id of 0 means it was not found.
        int resourceId = ToiletAdminApp.getInstance().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = ToiletAdminApp.getInstance().getResources().getDimensionPixelSize(resourceId);
        } else {
            // When the resource is missing, 25 is returned as raw pixels, not scaled by density.
            result = 25;
        }
        return result;
    }

}
