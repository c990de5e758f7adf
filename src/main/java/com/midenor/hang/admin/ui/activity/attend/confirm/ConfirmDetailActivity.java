/*
 * Shows one employee's attendance record for a day and lets a monitor or admin mark it confirmed
 * as on duty or not on duty. initView reads the user id, date and parcelled item from the intent,
 * asks the presenter for the full detail, then fills the views from the parcelled item at once.
 * When getAttendConfirmSuccess arrives, it overwrites those views with the fetched detail. The two
 * confirm buttons read mConfirmDetail.IsConfirm and the user's role before sending mUserId,
 * mAttendDate and a status to the presenter. A successful confirm marks the item, sets RESULT_OK
 * and shows a hint.
 */
package com.midenor.hang.admin.ui.activity.attend.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.AttendConfirmDetail;
import com.midenor.hang.admin.bean.AttendConfirmItem;
import com.midenor.hang.admin.presenter.AttendConfirmDetailPresenter;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.RolesUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IAttendConfirmDetailView;

/**
 * 考勤确认详情
 */

public class ConfirmDetailActivity extends BaseActivity<AttendConfirmDetailPresenter> implements IAttendConfirmDetailView {

    /**
     * Each view is bound by the generated ConfirmDetailActivity_ViewBinding, which throws if the
     * layout lacks the id.
     */
    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.userHeader)
    ImageView mUserHeader;
    @BindView(R.id.userName)
    TextView mUserName;
    @BindView(R.id.punchState)
    TextView mPunchState;
    @BindView(R.id.employeePost)
    TextView mEmployeePost;
    @BindView(R.id.punchDate)
    TextView mPunchDate;
    @BindView(R.id.amTimeValue)
    TextView mAmTimeValue;
    @BindView(R.id.amAddress)
    TextView mAmAddress;
    @BindView(R.id.pmTimeValue)
    TextView mPmTimeValue;
    @BindView(R.id.pmAddress)
    TextView mPmAddress;
    @BindView(R.id.confirmMonitorName)
    TextView mMonitorName;

    /**
     * Holds -1 when the intent carries no "userId" extra; it is still sent to the presenter as is.
     */
    private long mUserId;
    private String mAttendDate;
    /**
     * The item passed in by the caller; it supplies the first display and the IsConfirm flag the
     * confirm buttons check. It is null if the extra is absent, and updateData then shows nothing.
     */
    private AttendConfirmItem mConfirmDetail;

    /**
     * The extra keys must match those read in initView; request code 100 makes the result from
     * attendConfirmSuccess reach the fragment's onActivityResult.
     */
    public static void openActivity(Fragment fragment, long userId, String attendDate, AttendConfirmItem confirmItem) {
        Intent intent = new Intent(fragment.getActivity(), ConfirmDetailActivity.class);

        intent.putExtra("userId", userId);
        intent.putExtra("attendDate", attendDate);
        intent.putExtra("confirmItem", confirmItem);

        fragment.startActivityForResult(intent, 100);
    }

    @Override
    public int getContentViewId() {
        // initView uses mPresenter, so it relies on this method having run first.
        mPresenter = new AttendConfirmDetailPresenter(this);
        return R.layout.activity_confirm_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mUserId = getIntent().getLongExtra("userId", -1);
        mAttendDate = getIntent().getStringExtra("attendDate");
        mConfirmDetail = getIntent().getParcelableExtra("confirmItem");
        mTitleCenter.setText("确认详情");

        // The request goes out before updateData, so the parcelled values appear at once and the
        // fetched detail replaces them when it arrives.
        mPresenter.getAttendConfirmDetailData(mUserId, mAttendDate);
        updateData();
    }

    /**
     * Precedence: late (qiandaostatus 2) beats early leave (qiantuistatus 2), then either status 0
     * gives 缺卡, else 正常. For example, qiandaostatus 2 with qiantuistatus 0 shows 迟到, and 1 with 0
     * shows 缺卡.
     */
    private void updateData() {

        if (mConfirmDetail == null)
            return;

        mUserName.setText(mConfirmDetail.username);

        if (2 == mConfirmDetail.qiandaostatus) {
            mPunchState.setBackgroundResource(R.drawable.sign_in_error);
            mPunchState.setText("迟到");
        } else if (2 == mConfirmDetail.qiantuistatus) {
            mPunchState.setBackgroundResource(R.drawable.sign_in_error);
            mPunchState.setText("早退");
        } else {
            if (mConfirmDetail.qiandaostatus == 0 || mConfirmDetail.qiantuistatus == 0) {
                mPunchState.setBackgroundResource(R.drawable.sign_in_absence);
                mPunchState.setText("缺卡");
            } else {
                mPunchState.setBackgroundResource(R.drawable.sign_in_normal);
                mPunchState.setText("正常");
            }
        }

        mPunchDate.setText(DateUtil.formatDate(DateUtil.str2Millis(mConfirmDetail.nowdate)));
        mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mConfirmDetail.qiandaotime)));
        mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mConfirmDetail.qiantuitime)));
        mAmAddress.setText(mConfirmDetail.qiaodaoadress);
        mPmAddress.setText(mConfirmDetail.qiantuiadress);
        // Null or empty monitor name shows 匿名.
        mMonitorName.setText(TextUtils.isEmpty(mConfirmDetail.banzhangname) ? "匿名" : mConfirmDetail.banzhangname);
    }

    @OnClick({R.id.leftBtn, R.id.onDutyButton, R.id.notOnDutyButton})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.onDutyButton:
            case R.id.notOnDutyButton:

                // Both confirm buttons share this path; 1 is sent for on duty and 2 for not on
                // duty.
                int checkStatus = 0;

                if (view.getId() == R.id.onDutyButton) {
                    checkStatus = 1;
                } else {
                    checkStatus = 2;
                }

                // Any nonzero flag blocks a second request, whether it came from the caller or
                // from attendConfirmSuccess.
                if (mConfirmDetail.IsConfirm != 0) {
                    ToastUtil.showShortToast("已确认");
                } else {
                    // Other roles get a toast and no request is sent.
                    if (RolesUtil.isMonitor() || RolesUtil.isAdmin()) {
                        mPresenter.attendConfirmed(mUserId, mAttendDate, checkStatus);
                    } else {
                        ToastUtil.showShortToast("只有班长支持考勤确认");
                    }
                }

                break;
        }
    }

    /**
     * Same mapping as updateData, with one more case: once neither status is 2 or 0, a 6 on either
     * gives 补卡申请中. So qiandaostatus 6 with qiantuistatus 1 shows 补卡申请中, but 6 with 0 shows 缺卡.
     */
    @Override
    public void getAttendConfirmSuccess(AttendConfirmDetail confirmDetail) {

        mUserName.setText(confirmDetail.username);

        if (2 == confirmDetail.qiandaostatus) {
            mPunchState.setBackgroundResource(R.drawable.sign_in_error);
            mPunchState.setText("迟到");
        } else if (2 == confirmDetail.qiantuistatus) {
            mPunchState.setBackgroundResource(R.drawable.sign_in_error);
            mPunchState.setText("早退");
        } else {
            if (confirmDetail.qiandaostatus == 0 || confirmDetail.qiantuistatus == 0) {
                mPunchState.setBackgroundResource(R.drawable.sign_in_absence);
                mPunchState.setText("缺卡");
            } else if (6 == confirmDetail.qiandaostatus || 6 == confirmDetail.qiantuistatus) {
                mPunchState.setBackgroundResource(R.drawable.sign_in_absence);
                mPunchState.setText("补卡申请中");
            } else {
                mPunchState.setBackgroundResource(R.drawable.sign_in_normal);
                mPunchState.setText("正常");
            }
        }

        // A non-positive parse result leaves the date set by updateData in place; the times below
        // are replaced without this check.
        if (DateUtil.str2Millis(confirmDetail.nowdate) > 0) {
            mPunchDate.setText(DateUtil.formatDate(DateUtil.str2Millis(confirmDetail.nowdate)));
        }

        mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(confirmDetail.qiandaotime)));
        mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(confirmDetail.qiantuitime)));
        mAmAddress.setText(confirmDetail.qiaodaoadress);
        mPmAddress.setText(confirmDetail.qiantuiadress);
        mMonitorName.setText(TextUtils.isEmpty(confirmDetail.banzhangname) ? "匿名" : confirmDetail.banzhangname);
    }

    @Override
    public void getAttendConfirmFailure(int code, String msg) {

        // Only a toast; the views keep the parcelled values.
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void attendConfirmSuccess(boolean result, String msg) {
        // result and msg are not read. Any nonzero IsConfirm makes a second tap show "已确认", and
        // the caller refreshes even if the hint is dismissed without its back button.
        mConfirmDetail.IsConfirm = 1;
        setResult(RESULT_OK);
        showHint("确认成功");
    }

}
