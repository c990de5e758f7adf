/*
 * Reads the installed app's version code, compares it with a version code passed in, and builds
 * the option object the update library uses to download, store and announce a new APK.
 * isNewVersion depends on currentVersionCode, and that method returns 0 when the lookup fails, so
 * any positive remote code then counts as newer.
 */
package com.midenor.hang.admin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.elvelio.checkupdatelibrary.CheckUpdateOption;
import com.elvelio.checkupdatelibrary.utils.AppUtil;
import com.midenor.hang.admin.R;

public class AppUpdateUtil {
    /**
     * Reads versionCode from the package manager entry for this app's own package. If that lookup
     * throws NameNotFoundException, the stack trace is printed and 0 is returned.
     */
    public static int currentVersionCode(Context context) {

        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isNewVersion(Context context, int versionCode) {
        // The comparison is strict, so an equal code is not an update: with 12 installed, a remote
        // 12 gives false and a remote 13 gives true.
        return versionCode > currentVersionCode(context);
    }

    public static void checkVersionUpdate(Context context, int versionCode, String url) {
    }

    /**
     * A null url falls back to the built-in download address. The version name given for the new
     * app is read from the running app, not passed in.
     */
    public static CheckUpdateOption generateOption(Context context, String url) {
        return new CheckUpdateOption.Builder()
                .setAppName("智能公厕管理")
                .setFileName("/zngc_amdin_release.apk")//设置apk名称
                .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/zngc_apk")//apk的保存路径
                .setIsForceUpdate(false)//设置是否强制更新
                .setNewAppUpdateDesc("1.优化应用性能\n2.修改大量bug")//设置更新内容
                .setNewAppUrl(url == null ? "https://www.pgyer.com/YOUR_APP_ID" : url)//设置新app的apk下载地址
                .setNewAppVersionName(AppUtil.getVersionName(context))//设置新app的版本
                .setNotificationSuccessContent("下载成功，点击安装")//设置下载成功的提示语
                .setNotificationFailureContent("下载失败，点击重新下载")//设置下载失败的提示语
                .setNotificationIconResId(R.mipmap.ic_launcher)//设置通知栏的图标
                .setNotificationTitle("应用下载中...")//设置通知栏的标题
                .build();
    }
}
