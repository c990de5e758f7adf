/*
 * Plays one audio path at a time with a MediaPlayer, driven by action intents through
 * onStartCommand, and reports back through the Messenger a bound client registers. A play intent
 * resets the player and prepares it asynchronously; onPrepared starts it and seeks to the
 * requested position, and onSeekComplete then reports the duration and starts a Timer posting
 * progress every 10 ms. Replies carry an int code for completion, error, progress, length or
 * prepared, with values in arg1, arg2 and obj, and are dropped until a client has sent its
 * replyTo. The timer is cancelled and rebuilt when playback restarts, pauses or seeks.
 */
package com.midenor.hang.admin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {
    public final static String ACTION_PLAY = "com.action.PLAY";
    public final static String ACTION_PAUSE = "com.action.PAUSE";
    public final static String ACTION_STOP = "com.action.STOP";
    public final static String ACTION_EXIT = "com.action.EXIT";
    public final static String ACTION_SEEK = "com.action.SEEK";

    //播放完成
    public final static int ACTION_COMPLETION = 10;
    //错误
    public final static int ACTION_ONERROR = 11;
    //进度条
    public final static int ACTION_PROGRESS = 12;
    //音频时长
    public final static int ACTION_LENGTH = 13;
    //资源加载
    public final static int ACTION_PREPARED = 14;


    /**
     * Sent with each progress message so the client can match updates to the audio it considers
     * current.
     */
    private String mAudioPath;
    WifiManager.WifiLock mLock;
    private MediaPlayer mMediaPlayer;

    private Timer mTimer;
    /**
     * Kept from the play intent until onPrepared, which runs later once asynchronous preparation
     * ends.
     */
    private int startPosition;
    Messenger mMessenger;
    Messenger mReplyMessenger;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The client's first message has what 0 and carries the Messenger all later replies go
            // to.
            if (msg.what == 0) {//msg.replyTo
                mReplyMessenger = msg.replyTo;
            }
        }
    };


    @Override
    public void onCreate() {

        super.onCreate();

        // One player is created per service instance and is reused across play requests through
        // reset.
        mMediaPlayer = new MediaPlayer();
        mTimer = new Timer();

        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
    }

    //通知栏
    private void notifycation() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setTicker("网格管理");
        builder.setContentTitle("音频播放中...");

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(0, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a restart, so there is no action to run.
        if (intent == null) {
            return START_REDELIVER_INTENT;
        }

        String action = intent.getAction();
        if (TextUtils.equals(ACTION_PLAY, action)) {
            play(intent);
        } else if (TextUtils.equals(ACTION_PAUSE, action)) {
            pause();
        } else if (TextUtils.equals(ACTION_STOP, action)) {
            stop();
        } else if (TextUtils.equals(ACTION_EXIT, action)) {
            exit();
        } else if (TextUtils.equals(ACTION_SEEK, action)) {
            seek(intent);
        }
        return super.onStartCommand(intent, START_NOT_STICKY, startId);
    }

    private void play(Intent intent) {
        try {
            mAudioPath = intent.getStringExtra("path");
            // The old progress task is cancelled before the source changes, so no progress for the
            // previous path is sent.
            stopTimer(true);
            startPosition = intent.getIntExtra("startPosition", 0);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // reset returns the player to idle, which setDataSource needs, whatever state the last
            // track left it in.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mAudioPath);
            // Preparation continues in the background; onPrepared or onError follows.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setVolume(1.0f, 1.0f);

        } catch (IOException e) {
            e.printStackTrace();
            // The client shows this text; the timer is left cancelled and the player idle until
            // the next play.
            sendMessage(ACTION_ONERROR, -1, -1, "播放出错了");
            stopTimer(false);
            mMediaPlayer.reset();
        }
    }

    private void pause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // Also stops progress messages; the fresh timer has no task until a seek completes.
        stopTimer(true);
    }

    private void stop() {
        // A paused or idle player is left as it is.
        if (mMediaPlayer.isPlaying()) {
            stopTimer(true);
            mMediaPlayer.stop();
        }
    }

    private void exit() {
        // Stops a playing player; a playing, paused or idle one is then released with the service.
        stopTimer(false);
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        stopSelf();
    }

    private void seek(Intent intent) {
        int duration = intent.getIntExtra("duration", 0);
        //此处的seek方法是异步的,seek 大致的跳转到制定点的关键帧,与设置的不一样,就缓冲一会
        mMediaPlayer.start();
        mMediaPlayer.seekTo(duration);

        if (mMediaPlayer.isPlaying()) {
            stopTimer(true);
            //采用定时的方式更新 seekbar 的位置,因为 mMediaPlayer 没有相关的回调
            mTimer.schedule(new ProgressTask(), 0, 10);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients send through this Messenger to the handler above, which keeps their replyTo.
        mMessenger = new Messenger(handler);
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // arg1 = 1 makes the client's isPreparing false.
        sendMessage(ACTION_PREPARED, 1);
        mMediaPlayer.start();
        // The seek reaches onSeekComplete, which starts progress reporting; with position 0 the
        // track plays from the start.
        mMediaPlayer.seekTo(startPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer without making a new one, since the service is going away.
        stopTimer(false);
        mMediaPlayer.release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The duration in arg1 lets the client store the end as the last progress.
        sendMessage(ACTION_COMPLETION, mMediaPlayer.getDuration());
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mMediaPlayer.isPlaying()) {
            //获取音频的总时长
            sendMessage(ACTION_LENGTH, mMediaPlayer.getDuration());
            // A 10 ms period sends about 100 progress messages per second. A fresh timer drops the
            // task a seek already scheduled, so only one sends them.
            stopTimer(true);
            mTimer.schedule(new ProgressTask(), 0, 10);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Two extra codes get their own messages; any other value uses the general text.
        String errorMsg = "播放出错了";
        if (extra == Integer.MIN_VALUE) {
            errorMsg = "未知错误";
        } else if (extra == -107) {
            errorMsg = "网络链接错误";
        }
        sendMessage(ACTION_ONERROR, what, extra, errorMsg);
        mMediaPlayer.reset();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    /**
     * 获取音频进度的定时任务
     */
    private final class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread and sends only while the player is playing, with the
            // position in arg1 and the path in obj.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                sendMessage(ACTION_PROGRESS, mMediaPlayer.getCurrentPosition(), -1, mAudioPath);
            }
        }
    }

    /**
     * Does nothing until a client has registered; unused arguments are passed as -1 by the shorter
     * overloads.
     */
    private void sendMessage(int action, int arg1, int arg2, Object obj) {
        try {
            if (mReplyMessenger != null) {
                Message msg = Message.obtain(null, action);
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = obj;
                mReplyMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    private void sendMessage(int action) {
        sendMessage(action, -1, -1, null);
    }

    private void sendMessage(int action, int arg1) {
        sendMessage(action, arg1, -1, null);
    }


    /**
     * A cancelled Timer cannot schedule again, so isNew builds a fresh one for the next
     * ProgressTask.
     */
    private void stopTimer(boolean isNew) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        if (isNew) {
            mTimer = new Timer();
        }
    }
}
