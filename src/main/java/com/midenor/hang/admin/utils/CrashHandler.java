/*
 * Installs a process-wide uncaught-exception handler. On a crash it writes the stack trace to a
 * timestamped log file, shows a toast, waits, then brings up the home screen and ends the process.
 * setCustomCrashInfo must run first: it stores the Context later used for the toast and for
 * starting the home activity, and registers the singleton as the default handler. The constructor
 * chooses the storage directories once, from the mount state at class initialisation. The mode
 * field starts in file mode, and nothing shown changes it.
 */
package com.midenor.hang.admin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * uncaughtException dispatches on this value. A value matching neither constant would skip
     * saving and go straight to the toast and exit.
     */
    private int type_save = TYPE_SAVE_SDCARD;
    /** 将错误信息保存到SD卡 */
    private static final int TYPE_SAVE_SDCARD = 1;

    /** 将错误信息发送到服务器 */
    private static final int TYPE_SAVE_REMOTE = 2;

    /** 单例的对象实例 */
    private static CrashHandler instance = new CrashHandler();

    /** 程序的Context对象 */
    private Context mContext;

    private static final String CARSH_LOG_DELIVER = "";

    /** SD卡缓存路径 */
    private static String CRASH_SAVE_SDPATH;

    /** 内部存储缓存路径 */
    private static String CRASH_SAVE_DATAPATH;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {

        // Both paths share one root: external storage if it is mounted now, otherwise the data
        // directory. saveToSdcard checks the mount state again at crash time, so the two checks
        // can disagree.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CRASH_SAVE_SDPATH = Environment.getExternalStorageDirectory()
                    + "/zngc_log";
            CRASH_SAVE_DATAPATH = Environment.getExternalStorageDirectory()
                    + "/zngc_cache";
        } else {
            CRASH_SAVE_SDPATH = Environment.getDataDirectory()
                    + "/zngc_log";
            CRASH_SAVE_DATAPATH = Environment.getDataDirectory()
                    + "/zngc_cache";
        }
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }


    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // mContext is set by setCustomCrashInfo, which is also the only place shown that registers
        // this handler.
        if (type_save == TYPE_SAVE_SDCARD) {
            saveToSdcard(mContext, ex);
        } else if (type_save == TYPE_SAVE_REMOTE) {
            saveToServer(mContext, ex);
        }

        // 使用Toast来显示异常信息
        showToast(mContext, "程序发生异常,即将退出.");
        // 休眠3.5秒,让Toast有时间显示
        try {
            Thread.sleep(3500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        exit();
    }

    private void exit(){
        // Above ECLAIR_MR1, the home screen is started and the VM ends with System.exit(0); older
        // levels ask restartPackage to stop the package instead. FLAG_ACTIVITY_NEW_TASK is
        // required because the stored context need not be an Activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            System.exit(0);

        } else {

            ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            mActivityManager.restartPackage(mContext.getPackageName());
        }
    }

    /**
     * 自定义错误处理,手机厂商定制化,开发者自定义,手机硬件问题
     */
    public void setCustomCrashInfo(Context context) {

        // This reference is kept for the life of the process and is used after the crashing thread
        // has stopped its normal work.
        mContext = context;

        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    /**
     * 保存日志到SD卡中
     */
    private void saveToSdcard(Context context, Throwable ex) {

        // The log text is built once and echoed to logcat under the tag print before any file I/O,
        // so it is still visible if the write below fails.
        StringBuffer sb = new StringBuffer();
        sb.append(getExceptionInfo(ex));
        Log.e("print","异常信息："+sb.toString());
        File file = null;
        FileOutputStream fos = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                file = new File(CRASH_SAVE_SDPATH);
                // mkdir creates only the last folder. If the parent is missing, the stream open
                // throws, and the catch below handles it.
                if (!file.exists()) {
                    file.mkdir();
                }
                // The name has one-second resolution. A crash at 14:05:09 writes a file ending
                // -14-05-09.log, and two crashes in the same second reuse the name, so the second
                // file overwrites the first.
                String fullPath = file.toString() + File.separator
                        + paserTime(System.currentTimeMillis()) + ".log";
                fos = new FileOutputStream(new File(fullPath));
                fos.write(sb.toString().getBytes());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without mounted storage, the log goes under CRASH_SAVE_DATAPATH using the same
            // naming scheme.
            file = new File(CRASH_SAVE_DATAPATH);
            if (!file.exists()) {
                file.mkdir();
            }
            String fullPath = file.toString() + File.separator
                    + paserTime(System.currentTimeMillis()) + ".log";
            File zipFile = new File(fullPath);
            try {
                fos = new FileOutputStream(zipFile);
                fos.write(sb.toString().getBytes());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Either branch's stream is closed here, after a write that worked or one that failed.
        if (fos != null) {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 在后台线程中准备发送到服务器的错误日志参数
     */
    private void saveToServer(Context context, Throwable ex) {

        // The trace is captured on the crashing thread; only the map, keyed crash_log, is built on
        // the new thread.
        String carsh_log = getExceptionInfo(ex);

        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("crash_log", carsh_log);

            }
        }).start();

    }

    /**
     * 获取错误信息
     */
    private String getExceptionInfo(Throwable throwable) {
        // Printing into a StringWriter turns the full trace, including causes, into text. That
        // text is wrapped between begin and end marker lines, with a Date line first.
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);

        throwable.printStackTrace(mPrintWriter);

        StringBuffer buffer = new StringBuffer();
        buffer.append("---------Crash Log Begin---------\n");
        buffer.append("Date:" + paserTime(System.currentTimeMillis()) + "\n");
        buffer.append(mStringWriter.toString() + "\n");
        buffer.append("---------Crash Log End---------\n");
        return buffer.toString();
    }

    /**
     * 使用Toast来显示异常信息
     */
    private void showToast(final Context pContext, final String msg) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare gives this new thread a message queue so a Toast can be shown off
                // the crashing thread. Looper.loop then keeps this thread alive until the process
                // ends.
                Looper.prepare();
                Toast.makeText(pContext, msg, Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }).start();

    }

    /**
     * 时间格式化
     */
    private String paserTime(long milliseconds) {
        // Each call sets the JVM-wide default time zone to Asia/Shanghai, so later formatting
        // anywhere in the process, DateUtil included, uses it. The pattern has no colons, so the
        // result can serve as a file name.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return format.format(new Date(milliseconds));

    }

}
