/*
 * Shows one repair order's details, loaded by id through the presenter, and offers the actions its
 * current status allows. initView reads the id from the launching intent and requests the detail.
 * The presenter answers through the IRepairDetailView callbacks, where getRepairDetailSuccess
 * fills the text fields, voice rows and image grid and swaps in a one-button or two-button action
 * bar from view stubs. Each action listener checks the user's role before calling the presenter,
 * and onOperateSuccess either reports a deletion or reloads the detail.
 */
package com.midenor.hang.admin.ui.activity.repair;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.RepairDetail;
import com.midenor.hang.admin.presenter.RepairDetailPresenter;
import com.midenor.hang.admin.record.AudioPlayerManager;
import com.midenor.hang.admin.record.SAAudio;
import com.midenor.hang.admin.ui.adapter.ImageScanAdapter;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.RolesUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IRepairDetailView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修详情界面
 */
public class RepairDetailActivity extends BaseActivity<RepairDetailPresenter> implements IRepairDetailView {

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.rightBtn)
    TextView mTitleRight;

    @BindView(R.id.repairStatusValue)
    TextView mRepairStatusValue;

    @BindView(R.id.repairSubjectValue)
    TextView mRepairSubjectValue;

    @BindView(R.id.repairPersonValue)
    TextView mRepairPersonValue;

    @BindView(R.id.repairDateValue)
    TextView mRepairDateValue;

    @BindView(R.id.repairAddressHint)
    TextView mRepairAddressHint;

    @BindView(R.id.repairAddressValue)
    TextView mRepairAddressValue;

    @BindView(R.id.repairContentHint)
    TextView mRepairContentHint;

    @BindView(R.id.repairContentValue)
    TextView mRepairContentValue;

    @BindView(R.id.repairPersonPhone)
    ImageView mRepairPersonPhone;

    @BindView(R.id.repairVoiceHint)
    TextView mRepairVoiceHint;

    @BindView(R.id.repairVoiceLayout)
    ViewGroup mRepairVoiceLayout;

    @BindView(R.id.repairImageHint)
    TextView mRepairImageHint;

    @BindView(R.id.imageGridView)
    RecyclerView mImageGridView;

    @BindView(R.id.singleViewStub)
    ViewStub mSingleViewStub;

    @BindView(R.id.doubleViewStub)
    ViewStub mDoubleViewStub;

    @BindView(R.id.threeViewStub)
    ViewStub mThreeViewStub;

    /**
     * mRepairId comes from the intent and is reused for reloads. mRepairDetail is the last loaded
     * detail and stays null until the first successful load; every action handler checks it before
     * acting.
     */
    private String mRepairId;
    private RepairDetail mRepairDetail;

    /**
     * These are inflated lazily from their stubs and cached, because a ViewStub is removed from
     * its parent when inflated and cannot be inflated a second time.
     */
    private View mSingleLayout;
    private View mDoubleLayout;
    private View mThreeLayout;

    /**
     * Set after any successful operation so that onBackPressed reports RESULT_OK to the caller.
     */
    private boolean mStatusChange;

    /**
     * The button of the last status that used the one-button bar; the default status branch
     * relabels it.
     */
    private TextView mSingleIcon;

    /**
     * 打开维修详情
     *
     * @param fragment {@link Fragment}
     * @param repairId 报修Id
     */
    public static void openActivity(Fragment fragment, String repairId) {

        // Started for result under request code 2020, so the calling fragment receives the
        // RESULT_OK set in onBackPressed.
        Intent intent = new Intent(fragment.getActivity(), RepairDetailActivity.class);
        intent.putExtra("repairId", repairId);
        fragment.startActivityForResult(intent, 2020);

    }

    @Override
    public int getContentViewId() {
        // Assigns the presenter as a side effect. initView and every action handler use
        // mPresenter, so this has to run before them.
        mPresenter = new RepairDetailPresenter(this);
        return R.layout.activty_repair_detail;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {

        mTitleCenter.setText("维修详情");

        mTitleRight.setText("删除");
        mTitleRight.setTextColor(getResources().getColor(R.color.colorPrimary));

        // getStringExtra yields null when the extra is missing, and that value is passed on to the
        // presenter as it is.
        mRepairId = getIntent().getStringExtra("repairId");

        mPresenter.getRepairDetail(mRepairId);

    }

    @OnClick({R.id.leftBtn, R.id.rightBtn, R.id.repairPersonPhone})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.repairPersonPhone:

                // ACTION_CALL places the call directly, so the CALL_PHONE runtime permission is
                // requested first. The number is the tag set from repairDetail.username in
                // getRepairDetailSuccess; a null or empty tag means no call is made.
                AndPermission.with(RepairDetailActivity.this)
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onGranted(permissions -> {

                            Object object = mRepairPersonPhone.getTag();

                            if (object == null) {
                                return;
                            }

                            String number = object.toString();

                            if (TextUtils.isEmpty(number)) {
                                return;
                            }

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + mRepairPersonPhone.getTag().toString()));
                            startActivity(intent);

                        })
                        .onDenied(permissions -> {
                            ToastUtil.showShortToast("没有拨号权限,请前往设置");
                        })
                        .start();

                break;
            case R.id.rightBtn:
                if (mRepairDetail == null) {
                    return;
                }

                // Cleaner and repair-man roles may not delete. Any other role reaches the
                // presenter with the numeric id converted to a string.
                if (RolesUtil.isCleaner() || RolesUtil.isRepairMan()) {
                    ToastUtil.showShortToast("对不起,您没有操作权限!");
                    return;
                }

                mPresenter.deleteRepair(String.valueOf(mRepairDetail.id));

                break;
            default:
                break;
        }

    }

    /**
     * 追加语音布局
     *
     * @param voices      语音地址列表
     * @param voiceLength 语音长度
     */
    private void appendVoiceLayout(String voices, float voiceLength) {

        // Null or empty input returns at once and leaves the visibility that
        // getRepairDetailSuccess set untouched.
        if(TextUtils.isEmpty(voices)) return;

        // Only a string containing ';' counts as having voice. For example, 'a.amr' alone hides
        // the section, overriding the visible state set by the caller, while 'a.amr;b.amr' shows
        // it.
        boolean hasVoice = voices.contains(";");

        //当没有语音时,语音相关布局隐藏
        mRepairVoiceHint.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        mRepairVoiceLayout.setVisibility(hasVoice ? View.VISIBLE : View.GONE);

        if (!voices.contains(";")) {
            return;
        }

        // Cleared first so that a reload after an operation does not add a second set of rows.
        mRepairVoiceLayout.removeAllViews();
        // String.split drops trailing empty strings, so 'a.amr;' yields one row and 'a.amr;b.amr'
        // yields two.
        String[] urls = voices.split(";");
        LayoutInflater inflater = LayoutInflater.from(this);

        for (String url : urls) {

            View voiceRoot = inflater.inflate(R.layout.layout_repair_voice, null);
            TextView voiceIcon = voiceRoot.findViewById(R.id.voiceIcon);
            TextView voiceDuration = voiceRoot.findViewById(R.id.voiceDuration);

            // Each relative path is appended to the configured host and stored as the icon's tag,
            // where mStartPlayingListener reads it back.
            final String requestUrl = Configs.host("http://203.0.113.43:82/") + url;

            voiceIcon.setTag(requestUrl);
            // Every row shows the same single voiceLength; for example, 3.5 is shown as 3.5''.
            voiceDuration.setText(String.format("%s''", String.valueOf(voiceLength)));
            voiceIcon.setOnClickListener(mStartPlayingListener);

            mRepairVoiceLayout.addView(voiceRoot);

        }

    }

    /**
     * 绑定图片路径
     *
     * @param path 图片
     */
    private void bindImageLayout(String path) {

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Same ';' rule as the voice section: a single path without ';' hides the image hint and
        // the grid.
        boolean hasUrls = path.contains(";");

        mRepairImageHint.setVisibility(hasUrls ? View.VISIBLE : View.GONE);
        mImageGridView.setVisibility(hasUrls ? View.VISIBLE : View.GONE);

        if (!hasUrls) {
            return;
        }

        String[] images = path.split(";");
        List<String> url = new ArrayList<>();

        for (String image : images) {
            String requestImageUrl = Configs.host("http://203.0.113.43:82/") + image;
            url.add(requestImageUrl);
        }

        // A new three-column layout manager and adapter are set on every call, replacing any grid
        // from an earlier load.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mImageGridView.setLayoutManager(layoutManager);

        ImageScanAdapter adapter = new ImageScanAdapter(this);
        mImageGridView.setAdapter(adapter);

        adapter.refresh(url);

    }

    //region ==================================== IRepairDetailView ====================================
    @Override
    public void getRepairDetailFailure(final int code, final String reason) {
        // Shows the presenter's reason text as it is, and the screen keeps whatever it showed
        // before.
        ToastUtil.showShortToast(reason);
    }

    @Override
    public void deleteRepairSuccess() {
        // Deletion success only shows a hint here. The back result depends on mStatusChange, which
        // onOperateSuccess sets.
        showHint("删除成功");
    }

    @Override
    public void getRepairDetailSuccess(final RepairDetail repairDetail) {

        // A null detail is treated as a failure and leaves mRepairDetail at its previous value.
        if (repairDetail == null) {
            ToastUtil.showShortToast("获取详情失败");
            return;
        }

        // Stored before the UI is built, so every action listener works on the detail now on
        // screen.
        mRepairDetail = repairDetail;

        // Statuses 0, 1 and 2 each have their own label and color; 3 and any other value share the
        // last label.
        if (repairDetail.status == 0) {
            mRepairStatusValue.setText("待维修");
            mRepairStatusValue.setTextColor(Color.parseColor("#FFF9553B"));
        } else if (1 == repairDetail.status) {
            mRepairStatusValue.setText("维修中...");
            mRepairStatusValue.setTextColor(Color.parseColor("#FF5788FF"));
        } else if (2 == repairDetail.status) {
            mRepairStatusValue.setText("维修完成");
            mRepairStatusValue.setTextColor(Color.parseColor("#FF21CB1F"));
        } else {
            mRepairStatusValue.setText("确认维修...");
            mRepairStatusValue.setTextColor(Color.parseColor("#FF21CB1F"));
        }

        mRepairAddressHint.setVisibility(TextUtils.isEmpty(repairDetail.adress) ? View.GONE : View.VISIBLE);
        mRepairAddressValue.setVisibility(TextUtils.isEmpty(repairDetail.adress) ? View.GONE : View.VISIBLE);

        mRepairSubjectValue.setText(repairDetail.subject);
        mRepairPersonValue.setText(TextUtils.isEmpty(repairDetail.nickname) ? "匿名" : repairDetail.nickname);
        mRepairDateValue.setText(repairDetail.createtime);
        mRepairAddressValue.setText(repairDetail.adress);

        mRepairContentHint.setVisibility(TextUtils.isEmpty(repairDetail.content) ? View.GONE : View.VISIBLE);
        mRepairContentValue.setVisibility(TextUtils.isEmpty(repairDetail.content) ? View.GONE : View.VISIBLE);
        mRepairContentValue.setText(repairDetail.content);

        // The phone icon carries username as its tag, and the call handler dials that value as the
        // number.
        mRepairPersonPhone.setTag(repairDetail.username);

        // These visibility calls are provisional: appendVoiceLayout and bindImageLayout hide the
        // sections again when the string has no ';'.
        mRepairVoiceHint.setVisibility(TextUtils.isEmpty(repairDetail.voice) ? View.GONE : View.VISIBLE);
        mRepairVoiceLayout.setVisibility(TextUtils.isEmpty(repairDetail.voice) ? View.GONE : View.VISIBLE);
        appendVoiceLayout(repairDetail.voice, repairDetail.voicelength);

        mRepairImageHint.setVisibility(TextUtils.isEmpty(repairDetail.image) ? View.GONE : View.VISIBLE);
        mImageGridView.setVisibility(TextUtils.isEmpty(repairDetail.image) ? View.GONE : View.VISIBLE);
        bindImageLayout(repairDetail.image);

        int curRepairMan = repairDetail.repairman;

        // Picks the action bar. Status 0 shows one take-order button, 1 shows two buttons for
        // completion and the reminder message, 2 shows one confirm button, and 3 shows one button
        // that only displays a toast. Both bars are hidden first, so only one stays visible after
        // a status change.
        switch (repairDetail.status) {
            case 0:

                if (mSingleLayout != null) {
                    mSingleLayout.setVisibility(View.GONE);
                }

                if (mDoubleLayout != null) {
                    mDoubleLayout.setVisibility(View.GONE);
                }

                if (mSingleLayout == null) {
                    mSingleLayout = mSingleViewStub.inflate();
                }

                mSingleLayout.setVisibility(View.VISIBLE);

                // The button is looked up again after each inflate or reuse, and the listener for
                // this status replaces the previous one.
                mSingleIcon = mSingleLayout.findViewById(R.id.repairSingleIcon);
                mSingleIcon.setOnClickListener(receiptListener);
                mSingleIcon.setText("接单");

                break;
            case 1:

                if (mSingleLayout != null) {
                    mSingleLayout.setVisibility(View.GONE);
                }

                if (mDoubleLayout != null) {
                    mDoubleLayout.setVisibility(View.GONE);
                }

                if (mDoubleLayout == null) {
                    mDoubleLayout = mDoubleViewStub.inflate();
                }

                mDoubleLayout.setVisibility(View.VISIBLE);

                final TextView leftBtn = mDoubleLayout.findViewById(R.id.repairLeftBtn);
                final TextView rightBtn = mDoubleLayout.findViewById(R.id.repairRightBtn);
                leftBtn.setText("维修完成");
                rightBtn.setText("发送催修短信");

                leftBtn.setOnClickListener(repairComplete);
                rightBtn.setOnClickListener(sendCodeListener);

                break;
            default:
                // default sits before case 2 but runs only for values other than 0 to 3, because
                // Java matches case labels regardless of their order. It only relabels the last
                // one-button bar and leaves both bars as they were.
                if (mSingleIcon != null) {
                    mSingleIcon.setText("待维修");
                }
                break;
            case 2:

                if (mSingleLayout != null) {
                    mSingleLayout.setVisibility(View.GONE);
                }

                if (mDoubleLayout != null) {
                    mDoubleLayout.setVisibility(View.GONE);
                }

                if (mSingleLayout == null) {
                    mSingleLayout = mSingleViewStub.inflate();
                }

                mSingleLayout.setVisibility(View.VISIBLE);

                mSingleIcon = mSingleLayout.findViewById(R.id.repairSingleIcon);
                mSingleIcon.setOnClickListener(confirmComplete);
                mSingleIcon.setText("确认维修完成");


                break;
            case 3:
                if (mSingleLayout != null) {
                    mSingleLayout.setVisibility(View.GONE);
                }

                if (mDoubleLayout != null) {
                    mDoubleLayout.setVisibility(View.GONE);
                }

                if (mSingleLayout == null) {
                    mSingleLayout = mSingleViewStub.inflate();
                }

                mSingleLayout.setVisibility(View.VISIBLE);

                mSingleIcon = mSingleLayout.findViewById(R.id.repairSingleIcon);
                mSingleIcon.setText("维修完成已确认");
                mSingleIcon.setOnClickListener(v -> {
                    ToastUtil.showShortToast("维修完成已确认");
                });

                break;
        }

    }

    @Override
    public void onOperateSuccess(final int code) {

        mStatusChange = true;

        // A code of -1 marks a deletion and only shows a hint. Any other code reloads the detail,
        // which rebuilds the fields and the action bar for the new status.
        if (code == -1) {
            showHint("删除成功!");
        } else {
            mPresenter.getRepairDetail(mRepairId);
        }

    }
    //endregion ==================================== IRepairDetailView ====================================

    //region ==================================== 录音播放 ====================================
    private View.OnClickListener mStartPlayingListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            Object object = v.getTag();

            if (object == null) {
                return;
            }

            String url = object.toString();

            // mLoadAdds carries the full URL from the icon tag. The SeekBar and ImageView are
            // created here and never added to any layout.
            SAAudio audio = new SAAudio();
            audio.mLoadAdds = url;

            AudioPlayerManager.getInstance().play(audio, new SeekBar(RepairDetailActivity.this), new ImageView(RepairDetailActivity.this));

        }
    };
    //endregion ==================================== 录音播放 ====================================

    //region ==================================== 接单 ====================================
    private View.OnClickListener receiptListener = view -> {

        // As instance fields, these listeners exist before getRepairDetailSuccess attaches them.
        // Monitor and cleaner roles may not take orders; any other role sends the take-order
        // request with this detail's id.
        if (mRepairDetail == null) {
            return;
        }

        boolean monitor = RolesUtil.isMonitor();
        boolean cleaner = RolesUtil.isCleaner();

        if (monitor || cleaner) {
            ToastUtil.showShortToast("对不起,您没有接单权限!");
            return;
        }

        //接单
        mPresenter.receipt(String.valueOf(mRepairDetail.id));

    };
    //endregion ==================================== 接单 ====================================

    //region ==================================== 维修完成 ====================================
    private View.OnClickListener repairComplete = view -> {

        if (mRepairDetail == null) {
            return;
        }

        // Same role rule as taking an order: the monitor and cleaner roles are refused.
        boolean monitor = RolesUtil.isMonitor();
        boolean cleaner = RolesUtil.isCleaner();

        if (monitor || cleaner) {
            ToastUtil.showShortToast("对不起,您没有操作权限!");
            return;
        }

        mPresenter.repairComplete(String.valueOf(mRepairDetail.id));

    };
    //endregion ==================================== 维修完成 ====================================

    //region ==================================== 确认维修完成 ====================================
    private View.OnClickListener confirmComplete = view -> {

        if (mRepairDetail == null) {
            return;
        }

        // Confirming is refused for the repair-man and cleaner roles, which is a different set
        // from the one repairComplete refuses.
        boolean repairMan = RolesUtil.isRepairMan();
        boolean cleaner = RolesUtil.isCleaner();

        if (repairMan || cleaner) {
            ToastUtil.showShortToast("对不起,您没有操作权限!");
            return;
        }

        mPresenter.confirmComplete(String.valueOf(mRepairDetail.id));

    };
    //endregion ==================================== 确认维修完成 ====================================

    //region ==================================== 发送催修短信 ====================================
    private View.OnClickListener sendCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mRepairDetail == null) {
                return;
            }

            // Sending the reminder message is refused for the cleaner and repair-man roles.
            boolean cleaner = RolesUtil.isCleaner();
            boolean repairMan = RolesUtil.isRepairMan();

            if (cleaner || repairMan) {
                ToastUtil.showShortToast("对不起,您没有操作权限!");
                return;
            }

            mPresenter.sendRepairMessage(String.valueOf(mRepairDetail.id));

        }
    };
    //endregion ==================================== 发送催修短信 ====================================

    @Override
    public void onBackPressed() {

        // After a successful operation, back returns RESULT_OK with the launching intent to the
        // fragment that used request code 2020; otherwise normal back handling applies.
        if (mStatusChange) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            super.onBackPressed();
        }

    }
}
