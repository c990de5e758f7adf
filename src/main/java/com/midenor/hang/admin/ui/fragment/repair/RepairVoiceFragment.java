/*
 * Records a spoken repair report and submits it with optional photos, a repair subject and a
 * chosen public toilet. Pressing the record view requests audio and storage permissions, then
 * starts a MediaRecorder writing to a timestamped file. Meanwhile two Handler runnables show
 * elapsed time and cut recording off after 60 seconds. Releasing the press stops the recorder, and
 * handleVoice keeps the take only if it lasted more than one second and under a minute. Subject,
 * toilet and photos come back through onActivityResult. When the host activity calls onVoice, the
 * voice file and any photos are uploaded; the upload callback that sees the other side already
 * done sends the repair request, and success shows a dialog that closes the activity.
 */
package com.midenor.hang.admin.ui.fragment.repair;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseFragment;
import com.midenor.hang.admin.bean.PublicToilet;
import com.midenor.hang.admin.bean.RepairAdd;
import com.midenor.hang.admin.bean.RepairVoice;
import com.midenor.hang.admin.presenter.FilePresenter;
import com.midenor.hang.admin.presenter.RepairPresenter;
import com.midenor.hang.admin.ui.activity.apply.SelectToiletActivity;
import com.midenor.hang.admin.ui.activity.repair.AddRepairActivity;
import com.midenor.hang.admin.ui.activity.repair.RepairSubjectActivity;
import com.midenor.hang.admin.ui.adapter.PicAdapter;
import com.midenor.hang.admin.ui.adapter.RepairVoiceListAdapter;
import com.midenor.hang.admin.utils.StringUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IFileView;
import com.midenor.hang.admin.view.IRepairView;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * des:语音报修
 */

public class RepairVoiceFragment extends BaseFragment
        implements IFileView,IRepairView, AddRepairActivity.IVoiceListener{
    @BindView(R.id.list_voice)
    RecyclerView mListVoice;
    @BindView(R.id.iv_record)
    TextView mIvRecord;
    @BindView(R.id.tv_repair_subject)
    TextView mTvSubject;
    @BindView(R.id.tv_repair_toilet)
    TextView mTvRepairToilet;
    @BindView(R.id.record_time)
    TextView mRecordTime;
    @BindView(R.id.voice_anim_img)
    ImageView mVoiceAnimImg;
    @BindView(R.id.progress_layout)
    RelativeLayout mProgressVoiceLayout;

    @BindView(R.id.list_pic)
    RecyclerView mRecycPic;

    private PicAdapter mPicAdapter;
    private GridLayoutManager mGridLayoutManager;
    private List<String> mPathList = new ArrayList<>();
    private long duration;//测试录音时长
    /**
     * Cleared once a recording has started and set again by stopVoiceAnim, so a second permission
     * grant cannot start another recorder over a running one.
     */
    boolean mCanRecorder = true;
    /**
     * True from finger-down to finger-up, so a permission granted after the press has ended
     * starts nothing.
     */
    boolean mHolding;
    MediaRecorder mRecorder;
    String mCachePath;
    /**
     * Elapsed seconds shown on screen, in steps of 0.1 s.
     */
    double mDurationTime;
    /**
     * Wall-clock start and stop times; their difference is the duration handleVoice checks.
     */
    long mStartRecordTime;
    long mStopRecordTime;
    /**
     * Count of 100 ms ticks since the current recording started.
     */
    int mIndexRecord = 0;
    Handler mHandler = new Handler();
    private RepairVoiceListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds at most one recording, because handleVoice clears it before adding the latest accepted
     * take.
     */
    private List<RepairVoice> mDatas = new ArrayList<>();
    private FilePresenter mPrensenterFile;
    private RepairPresenter mPrensenter;
    private boolean isPic;//是否上传了照片
    private boolean isFile;//是否上传了文件

    /**
     * Server names returned by the picture and voice uploads; they are combined into the request
     * once both are known.
     */
    private String imageFileName = "";
    private String voiceFileName = "";
    /**
     * Id of the selected toilet; empty until one is picked, and onVoice refuses to submit while it
     * is empty.
     */
    private String gcid ="";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_repair_voice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new RepairVoiceListAdapter(getActivity());

        mLinearLayoutManager = new LinearLayoutManager(getContext());

        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListVoice.setHasFixedSize(true);
        mListVoice.setItemAnimator(new DefaultItemAnimator());
        mListVoice.setLayoutManager(mLinearLayoutManager);
        mListVoice.setAdapter(mAdapter);
        setTvRecordOnTouch();




        // Picture grid allows nine pictures, three per row.
        mPicAdapter = new PicAdapter(getActivity(), 9);
        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecycPic.setHasFixedSize(true);
        mRecycPic.setItemAnimator(new DefaultItemAnimator());
        mRecycPic.setLayoutManager(mGridLayoutManager);
        mRecycPic.setAdapter(mPicAdapter);

        mRecycPic.setNestedScrollingEnabled(false);

        mPrensenterFile = new FilePresenter(this);
        mPrensenter = new RepairPresenter(this);

        ((AddRepairActivity) getActivity()).setiVoiceListener(this);
        // Asks the picker for 10 minus the adapter's item count; with 4 items that is 6.
        mPicAdapter.setOpenLibraryListener(()
                -> addImage(9 - mPicAdapter.getItemCount()+1));


    }

    @SuppressLint("ClickableViewAccessibility")
    public void setTvRecordOnTouch() {
        // Returns true for every event so the view keeps receiving the finger-up that ends
        // recording; ACTION_MOVE does nothing.
        mIvRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_DOWN:
                    mHolding = true;
                    // The permission result can arrive after the finger is lifted, which is why
                    // the grant handler checks both flags.
                    AndPermission.with(this).runtime().permission("android.permission.RECORD_AUDIO",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .onGranted(permissions -> {
                                if (!mCanRecorder || !mHolding) {
                                    return;
                                }
                                startRecording();
                                mCanRecorder = false;
                            })
                            .onDenied(permissions -> ToastUtil.showLongToast("沒有录音权限,请前往设置录音权限"))
                            .start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHolding = false;
                    // Also runs when no recording started; stopRecording then only resets the
                    // animation and the flag.
                    stopRecording();
                    break;
            }
            return true;
        });
    }

    private void startRecording() {
        // Finishes a recorder left from before making a new one, which also passes that old take
        // to handleVoice.
        if (null != mRecorder) {
            stopRecording();
        }
        try {
            String cacheRootPath = StringUtil.getStorageRootPath() + "/.audio";
            File cacheRootDir = new File(cacheRootPath);
            if (!cacheRootDir.exists()) {
                cacheRootDir.mkdirs();
            }
            // Each take gets a new file named by the current time in milliseconds.
            mCachePath = cacheRootDir.getAbsolutePath() + "/audio_" + System.currentTimeMillis() + ".wav";
            File cacheFile = new File(mCachePath);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 设置输出文件
            mRecorder.setOutputFile(mCachePath);
            // 设置音频编码方式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // MediaRecorder needs source, format, file and encoder set before prepare, and prepare
            // before start; a failure at any step lands in the catch.
            mRecorder.prepare();
            mRecorder.start();
            // 计录录音时长(毫秒)
            mStartRecordTime = System.currentTimeMillis();
            mIndexRecord = 0;
            // The first tick comes after 100 ms, and the 60 s runnable stops the recorder even if
            // the finger is still down.
            mHandler.postDelayed(recordTimeRunnable, 100);
            mHandler.postDelayed(voiceRunnable, 1000 * 60);
            startVoiceAnim();
        } catch (Exception e) {
            e.printStackTrace();
            // Re-enables recording after a failed start.
            mCanRecorder = true;
            ToastUtil.showShortToast("没有录音权限，请请前往设置允许录音~");
        }
    }

    Runnable recordTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mIndexRecord++;
            // millis is ticks times 100, so 25 ticks shows 2.5s. Ticking ends past 60000
            // ms or once the recorder is null.
            double millis = mIndexRecord * 100;
            if (millis > 1000 * 60) {
                return;
            }
            if (null == mRecorder) {
                return;
            }
            mDurationTime = millis / 1000;
            mRecordTime.setText(mDurationTime + "s");
            mHandler.postDelayed(recordTimeRunnable, 100);
        }
    };
    /**
     * Runs 60 s after start unless stopRecording removes it first. It releases the recorder and
     * hides the animation, and the tick runnable then ends at its null check; this path does not
     * call handleVoice.
     */
    Runnable voiceRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopVoiceAnim();
        }
    };

    private void startVoiceAnim() {
        mProgressVoiceLayout.setVisibility(View.VISIBLE);
        if (mVoiceAnimImg != null) {
            // The image background must be an AnimationDrawable, or this cast throws. Stopping a
            // running animation first makes start replay it from the first frame.
            AnimationDrawable anim = (AnimationDrawable) mVoiceAnimImg.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
            anim.start();
        }
    }

    /**
     * Removes the 60 s timer first, so it cannot act on a recorder released here. With no active
     * recording, the null recorder throws inside the try and the finally still resets the UI.
     * MediaRecorder.stop also throws when stopped right after start, which skips handleVoice;
     * the recorder is still released then.
     */
    public void stopRecording() {
        mHandler.removeCallbacks(voiceRunnable);
        mStopRecordTime = System.currentTimeMillis();
        try {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            // The tag holds the file path while handleVoice runs, and handleVoice clears a
            // non-empty tag on each of its paths.
            mIvRecord.setTag(mCachePath);
            handleVoice();
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mRecorder) {
                mRecorder.release();
                mRecorder = null;
            }
        } finally {
            stopVoiceAnim();
        }
    }

    private void stopVoiceAnim() {
        // Re-allows recording; INVISIBLE hides the progress layout but keeps its space in the
        // layout.
        mCanRecorder = true;
        mProgressVoiceLayout.setVisibility(View.INVISIBLE);
        if (mVoiceAnimImg == null) {
            return;
        }
        AnimationDrawable anim = (AnimationDrawable) mVoiceAnimImg.getBackground();
        if (anim.isRunning()) {
            anim.stop();
        }
    }

    @OnClick({R.id.tv_repair_subject, R.id.tv_repair_toilet})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_repair_subject:
                RepairSubjectActivity.startActivity("0", this);
                break;
            case R.id.tv_repair_toilet:
                // Passes the current toilet id along with the picker request.
                SelectToiletActivity.openActivity(this,"0",gcid);
                break;
        }
    }

    /**
     * Duration is in ms from start to stop. 60000 or more, or 1000 or less, drops the take with a
     * toast; otherwise the take replaces any earlier one.
     */
    public void handleVoice() {
        duration = mStopRecordTime - mStartRecordTime;
        if (duration >= 1000 * 60) {
            Object tag = mIvRecord.getTag();
            if (tag != null && !"".equals(tag.toString())) {
                mIvRecord.setTag(null);
            }
            ToastUtil.showShortToast("录音超时");
            return;
        }
        if (duration <= 1000) {
            Object tag = mIvRecord.getTag();
            if (tag != null && !"".equals(tag.toString())) {
                mIvRecord.setTag(null);
            }
            ToastUtil.showShortToast("录音太短");
            return;
        }
        RepairVoice voice = new RepairVoice();
        voice.setCachePath(mCachePath);
        // duration is a long, so dividing by 1000 truncates before rounding: 2900 ms is stored as
        // "2".
        voice.setTime(Math.round((duration / 1000)) + "");
        voice.setPath(mCachePath);
        mDatas.clear();
        mDatas.add(voice);

        mAdapter.refresh(mDatas);
        mIvRecord.setTag(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // 1002 carries a subject string under "data", 1200 the Matisse picker paths, and 1003 a
        // serialized toilet whose id becomes gcid.
        if (requestCode == 1002) {
            mTvSubject.setText(data.getStringExtra("data"));
        }
        if (requestCode == 1200) {
            mPathList.clear();
            mPathList = Matisse.obtainPathResult(data);
            mPicAdapter.addList(mPathList);
        }
        if (requestCode == 1003) {
            PublicToilet p = (PublicToilet) data.getSerializableExtra("toilet");
            if (p == null) {
                return;
            }
            mTvRepairToilet.setText(p.address);
            gcid = p.id;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any recording and removes the 60 s runnable before the views go away.
        stopRecording();
        super.onDestroyView();

    }

    @Override
    public void onUploadPictureSuccess(String json) {
        // The picture and voice callbacks mirror each other: each stores its own name and flag,
        // and the one that finds the other flag true sends the request. For example, if voice
        // returns first it only sets isFile, and this callback then sees isFile and submits.
        isPic = true;
        imageFileName = json;

        if (isFile) {
            RepairAdd add = new RepairAdd();
            add.subject = mTvSubject.getText().toString();
            add.image = json;
            add.voice = voiceFileName;
            add.gcid = gcid;
            // voicelength is the kept take's whole-second string.
            if(mDatas!=null&&mDatas.size()>0){
                add.voicelength = mDatas.get(0).getTime();
            }
            mPrensenter.repair(add);
        }
    }

    @Override
    public void onUploadPictureFailure(String msg, List<String> filePaths) {
        // The flags stay as they are after a failure until the next onVoice resets them.
        hideProgressDialog();
        ToastUtil.showShortToast(msg);
        Log.e("error", "--pic-" + msg);
    }

    @Override
    public void onUploadFileSuccess(String json) {
        isFile = true;
        voiceFileName = json;
        // With no pictures selected, onVoice sets isPic itself, so this callback submits with an
        // empty image name.
        if (isPic) {
            RepairAdd add = new RepairAdd();
            add.subject = mTvSubject.getText().toString();
            add.voice = json;
            add.image = imageFileName;
            add.gcid = gcid;
            if(mDatas!=null&&mDatas.size()>0){
                add.voicelength = mDatas.get(0).getTime();
            }
            mPrensenter.repair(add);
        }
    }

    @Override
    public void onUploadFileFailure(String msg, List<String> filePaths) {
        hideProgressDialog();
        ToastUtil.showShortToast(msg);
        Log.e("error", "--file-" + msg);
    }

    @Override
    public void repair(boolean s) {
        // Success dialog whose back action ends the activity.
        hideProgressDialog();
        showHint("报修成功，感谢您的反馈!");
    }

    @Override
    public void Error(String msg,int action)  {
        hideProgressDialog();
        ToastUtil.showShortToast(msg);
        Log.e("error", "--repair-" + msg);
    }
    private void showHint(String msg) {

        View view = View.inflate(getContext(), R.layout.dialog_hint, null);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvBack = view.findViewById(R.id.tv_back);
        tvHint.setText(msg);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        dialog.show();
        tvBack.setOnClickListener(v -> {
            dialog.dismiss();
            // Reports RESULT_OK to the caller of the host activity before closing it.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
    }

    @Override
    public void onVoice() {

        // Called by the host activity to submit. Checks run in the order toilet, subject,
        // recording, and the first missing one stops the submit with a toast.
        if(TextUtils.isEmpty(gcid)){
            ToastUtil.showShortToast("请选择所在公厕...");
            return;
        }
        if(TextUtils.isEmpty(mTvSubject.getText().toString())){
            ToastUtil.showShortToast("请选择报修科目...");
            return;
        }

        if(mDatas.size()<=0){
            ToastUtil.showShortToast("请描述报修内容...");
            return;
        }

        showProgressDialog();
        // Each submit waits for its own two uploads, not for names left from an earlier try.
        isPic = false;
        isFile = false;
        imageFileName = "";
        voiceFileName = "";

        List<String> strings = new ArrayList<>();

        // Collects the path of each kept recording, which is at most one.
        for(int i=0; i<mDatas.size();i++){
            strings.add(mDatas.get(i).getPath());
        }

        // The voice upload always starts; pictures upload only when some are selected, otherwise
        // the picture side counts as done.
        mPrensenterFile.uploadFiles(strings);

        List<String> pics = mPicAdapter.getSelectedPictures();
        if(pics.size()>0){
            mPrensenterFile.uploadPictures(pics);
        }else{
            isPic = true;
        }
    }

}
