/*
 * Reports the logged-in account's role by comparing the roles string of the stored account's
 * number data with a fixed digit: "0" for isCleaner, "1" for isMonitor, "2" for isRepairMan, "3"
 * for isAdmin. Each returns false when no account is stored. Because this is an exact string
 * comparison, a value such as "03" or " 3" matches none of them.
 */
package com.midenor.hang.admin.utils;

import android.text.TextUtils;

import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.bean.AccountInfo;

/**
 * 获取用户身份
 */

public class RolesUtil {
    public static boolean isCleaner(){
        AccountInfo info = ToiletAdminApp.getInstance().getAccount();
        if(info == null){
            return false;
        }
        // getNumberData() must be non-null whenever an account exists. TextUtils.equals is
        // null-safe, so a null roles string just gives false.
        return TextUtils.equals(String.valueOf(0),info.getNumberData().getRoles());
    }

    public static boolean isMonitor(){
        AccountInfo info = ToiletAdminApp.getInstance().getAccount();
        if(info == null){
            return false;
        }
        return TextUtils.equals(String.valueOf(1),info.getNumberData().getRoles());
    }

    public static boolean isRepairMan(){
        AccountInfo info = ToiletAdminApp.getInstance().getAccount();
        if(info == null){
            return false;
        }
        return TextUtils.equals(String.valueOf(2),info.getNumberData().getRoles());
    }

    public static boolean isAdmin(){
        AccountInfo info = ToiletAdminApp.getInstance().getAccount();
        if(info == null){
            return false;
        }
        return TextUtils.equals(String.valueOf(3),info.getNumberData().getRoles());
    }
}
