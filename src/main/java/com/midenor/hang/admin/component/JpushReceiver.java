/*
 * Handles broadcasts from the JPush SDK and acts only when the user taps a notification.
 * openNotification reads Type and Id from the push's JSON extras and starts a screen chosen by the
 * user's role: monitors get ApproveDetailActivity, cleaners get ApproveRecordActivity, and
 * everyone else gets FlashActivity. processCustomMessage parses the same extras into a title and
 * text and posts a local notification, which routes the same way when tapped. Registration,
 * custom-message and received-notification broadcasts are only logged.
 */
package com.midenor.hang.admin.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ui.activity.FlashActivity;
import com.midenor.hang.admin.ui.activity.approve.ApproveDetailActivity;
import com.midenor.hang.admin.ui.activity.approve.record.ApproveRecordActivity;
import com.midenor.hang.admin.utils.RolesUtil;

import org.json.JSONObject;

/**
 * 极光推送
 */
public class JpushReceiver extends BroadcastReceiver {

    /**
     * This ID is fixed, so each posted notification replaces the previous one still on screen.
     */
    private static final int NOTIFICATIONS_ID = 1009;
    private static final String TAG = "推送接收消息";
    public static final String APPROVE_APPLY = "apply";//审批申请消息
    public static final String APPROVE_RESULT = "result";//审批结果消息

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收 Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * Type 1 means a make-up punch approval. Any other value, including the 0 that optInt returns
     * when Type is absent, is treated as leave. Title and text come from the JSON, and empty
     * values fall back to defaults built from the type and the role.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        int type, id;//0.请假审批通知,1.补卡审批通知
        String title, result;
        String message = bundle.getString("cn.jpush.android.EXTRA");
        Log.e("print", message);
        PendingIntent pi;
        try {
            Log.e("pirnt", "接收到自定义消息>>>>>>>>>>>>>>>>>>" + message);
            JSONObject json = new JSONObject(message);
            type = json.optInt("Type");
            id = json.optInt("Id");
            title = json.optString("title");
            result = json.optString("content");
            // For example, Type 1 with no title gives 补卡申请通知, and Type 0 gives 请假申请通知.
            if (TextUtils.isEmpty(title))
                title = (1 == type ? "补卡" : "请假") + "申请通知";
            String content = "";
            if (RolesUtil.isCleaner()) {
                content = 1 == type ? "您补卡申请已审批,请注意查收..." : "您请假申请已处理,请注意查收...";
            }
            // This check runs after the cleaner branch, so a user who holds both roles gets the
            // monitor text.
            if (RolesUtil.isMonitor()) {
                content = 1 == type ? "您收到一个补卡申请,请注意查收..." : "您收到一个请假申请,请注意查收...";
            }

            // If neither role matches and the JSON has no content, result stays empty.
            if (TextUtils.isEmpty(result)) result = content;


        } catch (Exception e) {
            // Extras that are not valid JSON end the method before any intent or notification is
            // built.
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        // Monitor is checked first, so it wins when both roles apply. Only the first two targets
        // receive approveType and approveId, but all three copy the original push extras.
        if (RolesUtil.isMonitor()) {
            Intent intent = new Intent(context, ApproveDetailActivity.class);
            intent.putExtra("approveType", type);
            intent.putExtra("approveId", id);
            intent.putExtras(bundle);
            pi = PendingIntent.getActivity(context, 0, intent, 0);
        } else if (RolesUtil.isCleaner()) {
            Intent intent = new Intent(context, ApproveRecordActivity.class);
            intent.putExtra("approveType", type);
            intent.putExtra("approveId", id);
            intent.putExtras(bundle);
            pi = PendingIntent.getActivity(context, 0, intent, 0);
        } else {
            Intent intent = new Intent(context, FlashActivity.class);
            intent.putExtras(bundle);
            pi = PendingIntent.getActivity(context, 0, intent, 0);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26, so older devices skip channel setup.
        if (Build.VERSION.SDK_INT >= 26) {
            //如果 API level 是大于等于 26 的，创建一个 NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
            //小红点颜色
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            //是否在桌面icon右上角展示小红点
            notificationChannel.setShowBadge(true);
            manager.createNotificationChannel(notificationChannel);
        }

        // setAutoCancel removes the notification once it is tapped, and its content intent opens
        // the role-based screen chosen above.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(result)
                .setPriority(9998)
                .setVibrate(new long[]{2000, 3000, 1000})
                .setAutoCancel(true)
                .setDefaults(19)
                .setContentIntent(pi)
                .build();
        manager.notify(NOTIFICATIONS_ID, notification);
    }


    /**
     * Unlike processCustomMessage, this reads Type and Id as strings and parses them. A missing or
     * non-numeric value makes parseInt throw NumberFormatException, which the catch turns into a
     * logged return with nothing opened.
     */
    private void openNotification(Context context, Bundle bundle) {
        int id, type;//0.请假审批通知,1.补卡审批通知
        String message = bundle.getString("cn.jpush.android.EXTRA");
        try {
            Log.e("pirnt", "打开通知跳转信息>>>>>>>>>>>>>>>>>>" + message);
            JSONObject json = new JSONObject(message);
            type = Integer.parseInt(json.optString("Type"));
            id = Integer.parseInt(json.optString("Id"));
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        Intent intent;
        // Same role order and extras as processCustomMessage, so a tapped push lands on the same
        // screen either way.
        if (RolesUtil.isMonitor()) {
            intent = new Intent(context, ApproveDetailActivity.class);
            intent.putExtra("approveType", type);
            intent.putExtra("approveId", id);
            intent.putExtras(bundle);
        } else if (RolesUtil.isCleaner()) {
            intent = new Intent(context, ApproveRecordActivity.class);
            intent.putExtra("approveType", type);
            intent.putExtra("approveId", id);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(context, FlashActivity.class);
            intent.putExtras(bundle);
        }
        // This flag is needed because the activity is started from a receiver's Context, which is
        // not an Activity and has no task to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
