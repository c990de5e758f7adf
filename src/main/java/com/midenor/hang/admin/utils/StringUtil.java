/*
 * Independent static helpers; none of them keeps state.
 */
package com.midenor.hang.admin.utils;

import android.os.Environment;

public class StringUtil {

    /**
     * null 转为空串
     */
    public static String getStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * 判断手机号格式是否正确（11位大陆手机号）
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string: 13812345678 passes, while a leading +86 or a twelfth
        // digit fails.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 外部存储根目录
     */
    public static String getStorageRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
