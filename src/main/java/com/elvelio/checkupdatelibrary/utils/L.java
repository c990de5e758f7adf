/*
 * Writes error-level log entries under the tag Q.TAG_NAME, and only while Q.isDebug is true. One
 * overload logs a plain message. The other folds a throwable's message and its stack frames into
 * one entry.
 */
package com.elvelio.checkupdatelibrary.utils;

import android.util.Log;

import com.elvelio.checkupdatelibrary.Q;

public class L {

    /**
     * 打印异常信息
     *
     * @param e 异常
     */
    public static void e(Throwable e) {
        // A null throwable is dropped silently. Each frame adds its class, method and line number
        // (not its file name), and the whole trace goes out in one Log.e call rather than one call
        // per frame.
        if (e != null && Q.isDebug) {
            StackTraceElement[] es = e.getStackTrace();
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("\nExceptionMsg：");
            strBuilder.append(e.getMessage());
            for (StackTraceElement s : es) {
                strBuilder.append("\nClassName：");
                strBuilder.append(s.getClassName());
                strBuilder.append("\nMethodName：");
                strBuilder.append(s.getMethodName());
                strBuilder.append("\nLineNumber：");
                strBuilder.append(s.getLineNumber());
            }
            Log.e(Q.TAG_NAME, strBuilder.toString());
        }

    }

    public static void e(String msg) {
        if (Q.isDebug) {
            Log.e(Q.TAG_NAME, msg);
        }
    }

}
