/*
 * Shows attendance totals for the signed-in account over a date range that starts as the current
 * month. Tapping the start or end label records which end is being edited in mType and opens one
 * shared CalendarDialog. onSelected validates the picked date against the other end and, if
 * accepted, stores it and requests the totals again. getAttendCountSuccess writes each total with
 * its unit, and the account supplies the name and post.
 */
package com.midenor.hang.admin.ui.activity.attend.count;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.bean.AttendCount;
import com.midenor.hang.admin.presenter.AttendCountPresenter;
import com.midenor.hang.admin.ui.dialog.CalendarDialog;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IAttendCountView;

/**
 * 考勤统计
 */

public class AttendCountActivity extends BaseActivity<AttendCountPresenter> implements IAttendCountView, CalendarDialog.OnDateSelectedListener {

    @BindView(R.id.centerBtn)
    TextView mCenterBtn;
    @BindView(R.id.startTimeValue)
    TextView mStartTimeValue;
    @BindView(R.id.endTimeValue)
    TextView mEndTimeValue;

    @BindView(R.id.userHeader)
    ImageView mUserHeader;
    @BindView(R.id.userName)
    TextView mUserName;
    @BindView(R.id.employeePost)
    TextView mEmployeePost;
    @BindView(R.id.punchDays)
    TextView mPunchDays;
    @BindView(R.id.workDayValue)
    TextView mWorkDayValue;
    @BindView(R.id.freeDayValue)
    TextView mFreeDayValue;
    @BindView(R.id.leaveValue)
    TextView mLeaveValue;
    @BindView(R.id.latterValue)
    TextView mLatterValue;
    @BindView(R.id.previewValue)
    TextView mPreviewValue;
    @BindView(R.id.lackCardValue)
    TextView mLackCardValue;
    @BindView(R.id.absenteeismValue)
    TextView mAbsenteeismValue;

    /**
     * 0 while the start date is being picked, 1 for the end; set before the dialog opens and read
     * in onSelected.
     */
    private int mType;
    /**
     * onSelected parses mStartDate and mEndDate with "yyyy-MM-dd", so both must keep that form.
     */
    private String mStartDate;
    private String mEndDate;
    private CalendarDialog mCalendarDialog;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, AttendCountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The presenter is created here rather than in getContentViewId as in the confirm screen.
        mPresenter = new AttendCountPresenter(this);
        mCenterBtn.setText("考勤统计");

        // One dialog instance serves both ends; only mType tells them apart.
        mCalendarDialog = new CalendarDialog();
        mCalendarDialog.setDateSelectedListener(this);

        mStartDate = DateUtil.currentMonthFirstDay();
        mEndDate = DateUtil.currentMonthLastDay();

        mStartTimeValue.setText(mStartDate);
        mEndTimeValue.setText(mEndDate);
        // The first request is sent before the account check, so it runs even when no account is
        // stored.
        mPresenter.getAttendCountData(mStartDate, mEndDate);


        AccountInfo info = ToiletAdminApp.getInstance().getAccount();

        // Without an account, the name and post keep their layout text.
        if (info == null)
            return;

        mUserName.setText(info.getNumberData().getRealName());
        mEmployeePost.setText(info.getNumberData().getEmployeePost());
    }

    @OnClick({R.id.leftBtn, R.id.startTimeValue, R.id.endTimeValue})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;

            case R.id.startTimeValue:

                mType = 0;
                mCalendarDialog.show(getSupportFragmentManager(), "calendarDialog");

                break;

            case R.id.endTimeValue:
                mType = 1;
                mCalendarDialog.show(getSupportFragmentManager(), "calendarDialog");

                break;
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_attend_count;
    }

    /**
     * Reads date as year, month, day. Only a later year, or a later month in this year, is
     * refused; a later day within the current month passes.
     */
    @Override
    public void onSelected(int[] date) {

        int[] current = DateUtil.currentDateArr();

        if (date[0] > current[0] || (date[0] == current[0] && date[1] > current[1])) {
            ToastUtil.showShortToast("选择的日期暂无考勤记录");
            return;
        }


        if (mType == 0) {

            // %02d pads month and day to two digits, so month 3 and day 7 give the parts 03 and
            // 07; the year prints in full.
            String selectDate = String.format("%02d-%02d-%02d", date[0], date[1], date[2]);

            //开始日期须至少早于结束日期一天
            if (DateUtil.str2Millis(selectDate, "yyyy-MM-dd") > DateUtil.str2Millis(mEndDate, "yyyy-MM-dd") - 24 * 60 * 60 * 1000) {
                ToastUtil.showShortToast("开始日期必须小于结束日期一周");
                return;
            } else {
                mStartDate = selectDate;
                mStartTimeValue.setText(mStartDate);
            }

        } else {

            String selectDate = String.format("%02d-%02d-%02d", date[0], date[1], date[2]);

            //结束日期须至少晚于开始日期一天
            if (DateUtil.str2Millis(mStartDate, "yyyy-MM-dd") > DateUtil.str2Millis(selectDate, "yyyy-MM-dd") - 24 * 60 * 60 * 1000) {
                ToastUtil.showShortToast("结束日期必须大于开始日期一周");
                return;
            } else {
                mEndDate = selectDate;
                mEndTimeValue.setText(mEndDate);
            }
        }

        // Reached only after an accepted change; refused picks return early and keep the old range
        // and totals.
        mPresenter.getAttendCountData(mStartDate, mEndDate);
    }

    @Override
    public void getAttendCountSuccess(AttendCount count) {

        // mPunchDays shows the workday count without a unit; each other empty total shows 0 with
        // no unit, and a value like "3" for chidao becomes "3次".
        mPunchDays.setText(TextUtils.isEmpty(count.gongzuo) ? "0" : count.gongzuo);
        mWorkDayValue.setText(TextUtils.isEmpty(count.gongzuo) ? "0" : count.gongzuo + "天");
        mFreeDayValue.setText(TextUtils.isEmpty(count.xiuxi) ? "0" : count.xiuxi + "天");
        mLeaveValue.setText(TextUtils.isEmpty(count.qingjia) ? "0" : count.qingjia + "天");
        mLatterValue.setText(TextUtils.isEmpty(count.chidao) ? "0" : count.chidao + "次");
        mPreviewValue.setText(TextUtils.isEmpty(count.zaotui) ? "0" : count.zaotui + "次");
        mLackCardValue.setText(TextUtils.isEmpty(count.queka) ? "0" : count.queka + "次");
        mAbsenteeismValue.setText(TextUtils.isEmpty(count.kuanggong) ? "0" : count.kuanggong + "次");
    }

    @Override
    public void getAttendCountFailure(int code, String msg) {
        // The totals from the last successful request stay on screen.
        ToastUtil.showShortToast(msg);
    }

}
