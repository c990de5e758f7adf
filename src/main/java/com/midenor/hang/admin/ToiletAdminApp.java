/*
 * Holds the process-wide instance, starts crash handling, location and JPush at launch, and caches
 * the signed-in account in memory. getAccount reads that cache first, then the account saved under
 * "account" through SpUtil. When neither exists it calls resetLogin, which clears the stored
 * account and opens the login screen in a fresh task. exitLogin clears the account the same way
 * from a given activity and finishes that activity. getInstance and isDebuggable depend on
 * onCreate having set mInstance.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.ui.activity.login.LoginActivity;
import com.midenor.hang.admin.utils.CrashHandler;
import com.midenor.hang.admin.utils.LocationUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;

public class ToiletAdminApp extends Application {
    private static ToiletAdminApp mInstance;
    public static int CODE=-1;
    private AccountInfo mAccountInfo;

    public static ToiletAdminApp getInstance() {
        return mInstance;
    }

    /** Whether this is a debuggable build; only such a build logs request and reply bodies. */
    public static boolean isDebuggable() {
        return (mInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before onCreate, so classes kept in secondary dex files can be
        // loaded when onCreate starts the other services.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setCustomCrashInfo(this);
        LocationUtil.getInstance().startLocation();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /*用户信息过期，重新登录*/
    public void resetLogin() {
        ToastUtil.showShortToast("用户信息已过期,请重新登录!");
        AccountInfo.clearAccount();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every existing activity, so Back cannot return
        // to a screen of the expired session. NEW_TASK is also needed because this starts from the
        // Application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mAccountInfo = null;
        startActivity(intent);
    }

    /*退出登录*/
    public void exitLogin(Activity activity) {
        AccountInfo.clearAccount();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAccountInfo = null;
        activity.startActivity(intent);
        activity.finish();
    }

    public AccountInfo getAccount() {
        if (mAccountInfo != null) {
            return mAccountInfo;
        }

        mAccountInfo = (AccountInfo) SpUtil.getObject("account");
        if (mAccountInfo != null) {
            return mAccountInfo;
        } else {
            // The method then returns null, so callers must handle a missing account.
            resetLogin();
        }
        return null;
    }
}
