/*
 * Drives audio playback from list items by sending play, pause, stop and exit commands as intents
 * to MediaPlayerService, and shows its replies on whichever SeekBar and play button are currently
 * bound. The singleton binds to the service and hands it a Messenger wrapping JHandler. The
 * service answers with completion, error, progress, length and prepared messages, which update the
 * bound views and the bound SAAudio's progress, length and completion flag. Shared state is
 * mAudioPath, the bound views and isPreparing. play(SAAudio, ...) either switches to new audio or
 * toggles pause on the current one, and unBindAudio or exit detach the views.
 */
package com.midenor.hang.admin.record;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.service.MediaPlayerService;

import java.lang.ref.WeakReference;

/**
 * Registers itself as the listener of each bound seek bar, so dragging that bar pauses the current
 * audio and resumes it at the dropped position.
 */
public class AudioPlayerManager implements SeekBar.OnSeekBarChangeListener {
    /**
     * 当前音频路径
     */
    private String mAudioPath;
    private SeekBar mSeekBar;
    private ImageView mPlayBtn;
    private SAAudio mSAAudio;
    private JHandler mHandler;
    /**
     * Progress saved when a drag starts on a bar that does not show the current audio, and put
     * back on release so that bar cannot be moved.
     */
    private int seekBarTouchProgress;
    /**
     * Set by a resume tap and cleared when the service reports prepared, or on error, pause, stop
     * or unbind; while it is set, play taps only show a buffering toast.
     */
    private boolean isPreparing;

    /**
     * The application context keeps the service binding and toasts independent of any activity.
     */
    private Context mContext = ToiletAdminApp.getInstance();
    private Messenger mMessenger;
    private Messenger mSendMessenger;

    /**
     * Runs when the service binding completes; the service's Messenger is kept for sending and a
     * reply Messenger around mHandler is made.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                mMessenger = new Messenger(service);
                mSendMessenger = new Messenger(mHandler);
                // A new Message has what 0, which the service's handler takes as registration of
                // replyTo; until it arrives the service drops every status message.
                Message msg = new Message();
                msg.replyTo = mSendMessenger;
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public AudioPlayerManager() {
        // The binding is asynchronous, so messages from the service reach handleMessage only after
        // onServiceConnected has sent the reply Messenger.
        mContext.bindService(new Intent(mContext, MediaPlayerService.class), conn, Context.BIND_AUTO_CREATE);
        mHandler = new JHandler(this);
    }

    /**
     * 单例模式 获取
     */
    public static AudioPlayerManager getInstance() {
        // The holder class is loaded on the first call, so the shared instance and its service
        // binding are created then, once.
        return AudioManagerHolder.audioManager;
    }

    private static final class AudioManagerHolder {
        private static final AudioPlayerManager audioManager = new AudioPlayerManager();
    }

    /**
     * Holds the manager weakly so queued messages do not keep it alive; messages arriving after it
     * is cleared are dropped.
     */
    public static class JHandler extends Handler {
        WeakReference<AudioPlayerManager> am = null;

        public JHandler(AudioPlayerManager am) {
            this.am = new WeakReference<AudioPlayerManager>(am);

        }

        @Override
        public void handleMessage(Message msg) {
            if (am.get() != null) {
                am.get().handleMessage(msg);
            }

        }
    }

    /**
     * Dispatches on the service's reply code; arg1 carries the position, duration or prepared
     * value and obj the path or error text.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MediaPlayerService.ACTION_COMPLETION:
                playCompletion(msg);
                if (mVoiceCallBack != null) {
                    mVoiceCallBack.playOk(true);
                }
                break;
            case MediaPlayerService.ACTION_ONERROR:
                playError(msg);
                break;
            case MediaPlayerService.ACTION_PROGRESS:
                updateProgress(msg);
                break;
            case MediaPlayerService.ACTION_LENGTH:
                setAudioLength(msg.arg1);
                break;
            case MediaPlayerService.ACTION_PREPARED:
                // The service sends arg1 = 1 when prepared, so 1 == 0 gives false and play taps
                // work again.
                isPreparing = msg.arg1 == 0;
                break;
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress(Message msg) {
        // Progress carries the playing path in obj, so updates for a path that is no longer
        // current leave the bar alone.
        if (mSeekBar != null && msg.obj != null && TextUtils.equals(mAudioPath, msg.obj.toString())) {
            mSeekBar.setProgress(msg.arg1);
            if (mSAAudio != null) {
                mSAAudio.mPlayProgress = msg.arg1;
            }
        }
        // Once the play button's window is GONE, the bound audio and preparing flag are dropped
        // while the views stay referenced.
        if (mPlayBtn != null && mPlayBtn.getWindowVisibility() == View.GONE) {
            mSAAudio = null;
            isPreparing = false;
        }
    }

    /**
     * 播放完
     */
    private void playCompletion(Message msg) {
        if (mPlayBtn != null) {
            mPlayBtn.setSelected(false);
        }

        if (mSeekBar != null) {
            mSeekBar.requestLayout();
        }

        if (mSAAudio != null) {
            // arg1 is the full duration, and isComplete makes the next play of this audio start
            // from 0 instead of the end.
            mSAAudio.mPlayProgress = msg.arg1;
            mSAAudio.isComplete = true;
        }
    }

    /**
     * 播放错误
     */
    private void playError(Message msg) {
        if (mVoiceCallBack != null) {
            mVoiceCallBack.playOk(false);
        }
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
            // The toast shows the service's error text from obj and appears only while a seek bar
            // is bound.
            Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        if (mPlayBtn != null) {
            mPlayBtn.setSelected(false);
        }
        isPreparing = false;
        mSAAudio = null;
    }

    /**
     * 设置时间长度
     */
    private void setAudioLength(int timeLen) {
        // Queued progress messages are discarded before the bar's maximum changes, so none from
        // before the change is applied.
        mHandler.removeMessages(MediaPlayerService.ACTION_PROGRESS);
        if (mSeekBar != null) {
            mSeekBar.setMax(timeLen);
            if (mSAAudio != null) {
                mSAAudio.mTimeLen = timeLen;
            }
        }
    }

    /**
     * 解除绑定
     */
    public void unBindAudio() {
        // Detaches views and the bound audio without touching the service, so playback continues
        // unseen.
        mSAAudio = null;
        mPlayBtn = null;
        mSeekBar = null;
        isPreparing = false;
    }

    /**
     * audio 绑定
     */
    public void bindAudio(SAAudio audio, SeekBar seekBar, ImageView playBtn) {
        // The previously bound button is deselected before the new one is marked as playing.
        if (mPlayBtn != null) {
            mPlayBtn.setSelected(false);
        }
        mSAAudio = audio;
        mSeekBar = seekBar;
        mPlayBtn = playBtn;
        if (mPlayBtn != null) {
            mPlayBtn.setSelected(true);
        }
        if (mSeekBar != null) {
            // Tags the bar with the current path; play sets mAudioPath before calling this, so the
            // tag names the audio just started.
            mSeekBar.setTag(mAudioPath);
            mSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging the bar of the playing audio pauses it until release.
        if (TextUtils.equals(mAudioPath, seekBar.getTag().toString())) {
            pause();
        } else {
            seekBarTouchProgress = seekBar.getProgress();
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (TextUtils.equals(mAudioPath, seekBar.getTag().toString())) {
            if (mSAAudio != null) {
                // Replays the bound audio from the released position, for example 42000 if the bar
                // was dropped at 42000.
                play(mSAAudio.mLoadAdds, seekBar.getProgress());
            }
            if (mPlayBtn != null) {
                mPlayBtn.setSelected(true);
            }
        } else {
            seekBar.setProgress(seekBarTouchProgress);
        }
    }

    private void play(String audioUrl, int position) {
        // Binds again on each play; with BIND_AUTO_CREATE this brings the service up if it had
        // stopped.
        mContext.bindService(new Intent(mContext, MediaPlayerService.class),
                conn, Context.BIND_AUTO_CREATE);
        Intent intent = createIntent(MediaPlayerService.ACTION_PLAY);
        // mAudioPath is updated before the intent is sent, so progress replies for the old path
        // fail the check in updateProgress.
        mAudioPath = cacheAudioPath(audioUrl);
        intent.putExtra("path", mAudioPath);
        intent.putExtra("startPosition", position);
        mContext.startService(intent);
    }

    /**
     * 播放单个音频
     * 如果是新的音频，则从上次进度（播放完则从头）开始播放并绑定
     * 如果新的和老的相同，则在暂停与播放之间切换
     */
    public void play(SAAudio audio, SeekBar seekBar, ImageView playBtn) {
        // A null audio or an empty address falls through to the not-found toast.
        if (audio != null && !TextUtils.isEmpty(audio.mLoadAdds)) {
            if (isPreparing) {
                // While buffering, tapping a different audio leaves its button deselected; the
                // same audio's button is left unchanged.
                if (isSwitchAudio(audio.mLoadAdds)) {
                    playBtn.setSelected(false);
                }
                Toast.makeText(mContext, "缓冲中，请稍后...", Toast.LENGTH_SHORT).show();
            } else {
                // Different audio: it starts from its saved progress, or from 0 if it had
                // completed, and becomes the bound audio.
                if (isSwitchAudio(audio.mLoadAdds)) {
                    if (audio.isComplete) {
                        audio.isComplete = false;
                        play(audio.mLoadAdds, 0);
                    } else {
                        play(audio.mLoadAdds, audio.mPlayProgress);
                    }
                    bindAudio(audio, seekBar, playBtn);
                } else {

                    // Same audio: a selected button means it is playing, so it pauses; otherwise
                    // it resumes, and isPreparing blocks taps until prepared.
                    if (playBtn.isSelected()) {
                        pause();
                    } else {
                        isPreparing = true;
                        if (audio.isComplete) {
                            audio.isComplete = false;
                            play(audio.mLoadAdds, 0);
                        } else {
                            play(audio.mLoadAdds, audio.mPlayProgress);
                        }
                    }
                    // Flips the button in both cases, for example from selected to deselected
                    // after a pause.
                    playBtn.setSelected(!playBtn.isSelected());
                }
            }
        } else {
            Toast.makeText(mContext, "播放失败,音频不存在", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 当前音频地址和传过来的音频地址是否不一致，若不一致，说明切换了音频
     */
    private boolean isSwitchAudio(String audioId) {
        // With nothing bound, any audio counts as a switch.
        if (mSAAudio == null) {
            return true;
        }
        return !TextUtils.equals(mSAAudio.mLoadAdds, audioId);
    }

    public void pause() {
        isPreparing = false;
        // Clears the preparing flag so a later tap can resume.
        mContext.startService(createIntent(MediaPlayerService.ACTION_PAUSE));
    }

    /**
     * Asks the service to jump to the given position, in MediaPlayer's milliseconds.
     */
    private void seekto(int duration) {
        Intent intent = createIntent(MediaPlayerService.ACTION_SEEK);
        intent.putExtra("duration", duration);
        mContext.startService(intent);
    }

    public void stop() {
        isPreparing = false;
        if (mPlayBtn != null) {
            mPlayBtn.setSelected(false);
        }
        mContext.startService(createIntent(MediaPlayerService.ACTION_STOP));
    }

    /**
     * Detaches views, tells the service to release its player and stop, then drops the binding.
     */
    public void exit() {
        unBindAudio();
        mContext.startService(createIntent(MediaPlayerService.ACTION_EXIT));
        mContext.unbindService(conn);
    }

    /**
     * Targets MediaPlayerService explicitly and uses the action string to select the command.
     */
    public Intent createIntent(String action) {
        Intent intent = new Intent(action);
        intent.setClass(mContext, MediaPlayerService.class);
        return intent;
    }

    public interface VoicePlayOkCallBack {
        void playOk(boolean isPlayOK);
    }

    /**
     * Told true when audio completes and false on a playback error.
     */
    VoicePlayOkCallBack mVoiceCallBack;

    public void setmVoiceCallBack(VoicePlayOkCallBack mVoiceCallBack) {
        this.mVoiceCallBack = mVoiceCallBack;
    }

    /**
     * Returns the address unchanged, so the service receives the same string the item holds.
     */
    public String cacheAudioPath(String netAddress) {
        return netAddress;
    }
}
