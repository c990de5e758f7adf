/*
 * Shows one user's attendance for a month on a calendar, with details of the chosen day. When the
 * calendar settles on a month without a click, onDateSelected empties the day cache and asks
 * AttendPresenter for that month's list. onGetListSuccess then indexes the records by day of month
 * in mStatusList, colors each past day's cell and refreshes the detail panel through
 * setSelectedStatus. A click on a day only reads mStatusList. The two apply buttons open
 * ApplySuppleActivity for days whose status allows it, and an OK result with request code 1090
 * reloads the month.
 */
package com.midenor.hang.admin.ui.activity.attend.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.AttendData;
import com.midenor.hang.admin.bean.AttendRecord;
import com.midenor.hang.admin.bean.PunchStatus;
import com.midenor.hang.admin.presenter.AttendPresenter;
import com.midenor.hang.admin.ui.activity.apply.ApplySuppleActivity;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IAttendView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view: AttendPresenter reports back through onGetListSuccess and
 * onGetListFail, while the other attend callbacks stay empty here.
 */
public class AttendRecordActivity extends BaseActivity<AttendPresenter> implements CalendarView.OnYearChangeListener,
        CalendarView.OnDateSelectedListener, IAttendView<AttendRecord> {

    @BindView(R.id.leftBtn)
    TextView mTitleLeft;

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;

    @BindView(R.id.topDate)
    TextView mTopDate;

    /**
     * Last list handed to onGetListSuccess; only that call reads it, while it builds mStatusList.
     */
    private List<AttendRecord> mDataRecords;
    /**
     * Records of the loaded month keyed by day of month, so one month is held at a time and a
     * later record with the same day replaces an earlier one. It is null until the first
     * successful load and afterwards only cleared, never nulled, so a null check tells whether any
     * month was ever loaded.
     */
    private SparseArray<AttendRecord> mStatusList;

    /**
     * {year, month, day} of the selected calendar cell. Written only by onDateSelected; onClick,
     * onActivityResult, onGetListSuccess and setSelectedStatus read it.
     */
    private int[] mSelectedDate;
    /**
     * Parsed from the stored user info under "id" in initView; Long.parseLong throws
     * NumberFormatException if that value is null or not a number, which aborts setup.
     */
    private long mUserid;
    @BindView(R.id.signInTimeHint)
    TextView mSignInTimeHint;
    @BindView(R.id.signInTimeValue)
    TextView mSignInTimeValue;
    @BindView(R.id.signInStateButton)
    ImageView mSignInStateButton;
    @BindView(R.id.signOutTimeHint)
    TextView mSignOutTimeHint;
    @BindView(R.id.signOutTimeValue)
    TextView mSignOutTimeValue;
    @BindView(R.id.signOutStateButton)
    ImageView mSignOutStateButton;

    @BindView(R.id.amLocationIcon)
    ImageView amLocationIcon;
    @BindView(R.id.amAddress)
    TextView mAmAddress;
    @BindView(R.id.signInOK)
    TextView signInOK;

    @BindView(R.id.pmLocationIcon)
    ImageView pmLocationIcon;
    @BindView(R.id.pmAddress)
    TextView mPmAddress;
    @BindView(R.id.signOutOK)
    TextView signOutOK;

    @BindView(R.id.signInApplyButton)
    TextView mSignInApplyButton;
    @BindView(R.id.signOutApplyButton)
    TextView mSignOutApplyButton;

    @BindView(R.id.todayLayout)
    ConstraintLayout mTodayLayout;

    @BindView(R.id.signInLayout)
    ConstraintLayout mSignInLayout;
    @BindView(R.id.signOutLayout)
    ConstraintLayout mSignOutLayout;

    @BindView(R.id.todayValue)
    TextView mTodayValue;
    @BindView(R.id.todayHint)
    TextView mTodayHint;
    @BindView(R.id.xiuxiHint)
    TextView mXiuxiHint;


    /**
     * Starts the screen with no extras; everything it shows is loaded after it opens.
     */
    public static void openActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, AttendRecordActivity.class));
    }

    /**
     * The presenter and user id are set before the calendar listeners and scrollToCurrent, because
     * any date selection that follows reaches onDateSelected, which needs both to request a month.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        if (mTitleLeft != null) {
            mTitleLeft.setVisibility(View.VISIBLE);
        }
        if (mTitleCenter != null) {
            mTitleCenter.setText("考勤记录");
        }
        mPresenter = new AttendPresenter(this);

        mUserid = Long.parseLong(SpUtil.getUserInfoByKey("id"));

        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);

        mCalendarView.scrollToCurrent();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_attend_record;
    }

    /**
     * Builds the marker for one day: the color and text go into the calendar's own scheme fields,
     * then one empty Scheme and two more entries with color 0xff008800 and empty text are added to
     * its scheme list. onGetListSuccess always passes an empty text, so only the color differs
     * between days.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        Calendar.Scheme scheme = new Calendar.Scheme();
        calendar.addScheme(scheme);
        calendar.addScheme(0xff008800, "");
        calendar.addScheme(0xff008800, "");
        return calendar;
    }

    /**
     * The month arrows only scroll the calendar. The apply buttons act on the selected day's
     * record from mStatusList and do nothing when no month is loaded or that day has no record.
     */
    @OnClick({R.id.leftBtn, R.id.showPreMonth, R.id.showNextMonth, R.id.signInApplyButton, R.id.signOutApplyButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.showPreMonth:
                mCalendarView.scrollToPre();
                break;
            case R.id.showNextMonth:
                mCalendarView.scrollToNext();
                break;

            case R.id.signInApplyButton:
                if (null != mStatusList) {
                    AttendRecord dayRecord = mStatusList.get(mSelectedDate[2]);

                    if (null == dayRecord) {
                        return;
                    }
                    // Only sign-in statuses 0, 2 and 3 go on to the apply screen; any other status
                    // leaves the switch with no action.
                    if (dayRecord.getQiandaostatus() != 0 && 3 != dayRecord.getQiandaostatus()
                            && 2 != dayRecord.getQiandaostatus()) {
                        break;
                    }
                    // The date parts are not zero-padded: month 7 and day 3 give "-7-3 " after the
                    // year, then the shift start as HH:mm, e.g. "08:30".
                    String time = String.format("%s-%s-%s ", mSelectedDate[0], mSelectedDate[1],
                            mSelectedDate[2]) + DateUtil.formatHHmm(DateUtil.str2Millis(dayRecord.getZcbegintime()));

                    // Type 3 is passed by default and 4 when the status is 2; the 1 passed beside
                    // it marks the sign-in side, against 2 for sign-out.
                    int type = 3;
                    if (2 == dayRecord.getQiandaostatus()) {
                        type = 4;//旷工
                    }
                    ApplySuppleActivity.openActivity(this, dayRecord.getBancitype(), 1,
                            type, time);
                }

                break;
            case R.id.signOutApplyButton:
                if (null != mStatusList) {
                    AttendRecord dayRecord = mStatusList.get(mSelectedDate[2]);
                    if (null == dayRecord) {
                        return;
                    }
                    // Mirrors the sign-in case with the sign-out status and the shift end time;
                    // status 2 here maps to type 5 instead of 4.
                    if (dayRecord.getQiantuistatus() != 0 && 3 != dayRecord.getQiantuistatus()
                            && 2 != dayRecord.getQiantuistatus()) {
                        break;
                    }
                    String time = String.format("%s-%s-%s ", mSelectedDate[0], mSelectedDate[1],
                            mSelectedDate[2]) + DateUtil.formatHHmm(DateUtil.str2Millis(dayRecord.getZcendtime()));
                    int type = 3;
                    if (2 == dayRecord.getQiantuistatus()) {
                        type = 5;//旷工
                    }
                    ApplySuppleActivity.openActivity(this, dayRecord.getBancitype(), 2,
                            type, time);
                }
                break;
        }
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * A click only redisplays the cached record of that day, which is null before any load or
     * while a load is pending. A non-click selection is handled as a month change: the cache is
     * emptied so no stale day can show, a progress dialog opens, and the month is requested as
     * "year-month" without padding, so month 3 is sent as "-3" after the year.
     */
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {

        mSelectedDate = new int[]{calendar.getYear(), calendar.getMonth(), calendar.getDay()};
        // The header pads the month to two digits, so month 3 shows as 03; the request string
        // below stays unpadded.
        mTopDate.setText(calendar.getYear() + " 年 " + (calendar.getMonth() < 10 ?
                "0" + calendar.getMonth() : calendar.getMonth()) + " 月");
        if (isClick) {
            setSelectedStatus(mStatusList == null ? null : mStatusList.get(calendar.getDay()));
        } else {
            showProgressDialog();
            if (null != mStatusList) {
                mStatusList.clear();
            }
            mPresenter.postDakaList(mUserid, calendar.getYear() + "-" + calendar.getMonth());
        }
    }

    /**
     * This screen does nothing with the punch-status callbacks of IAttendView.
     */
    @Override
    public void onGetAttendInitSuccess(AttendData punchStatus) {

    }

    @Override
    public void onAttendSuccess(PunchStatus status) {

    }

    @Override
    public void onAttendFail(String msg, int code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the selected month so new statuses show; no progress dialog is opened here,
        // though onGetListSuccess still calls hideProgressDialog.
        if (RESULT_OK == resultCode && 1090 == requestCode) {
            mPresenter.postDakaList(mUserid, String.format("%s-%s", mSelectedDate[0], mSelectedDate[1]));
        }
    }

    /**
     * Rebuilds mStatusList from a fresh list, repaints the day markers and refreshes the selected
     * day. A null list only empties an existing cache and leaves the markers from the previous
     * load on the calendar.
     */
    @Override
    public void onGetListSuccess(List<AttendRecord> list) {
        hideProgressDialog();
        int[] nowArr = DateUtil.currentDateArr();
        if (null != list) {
            mDataRecords = list;
            mStatusList = new SparseArray<>();
            for (AttendRecord record : mDataRecords) {
                int[] itemDates = DateUtil.formatDateArr(record.getDate());

                // Records whose date parses to year 2000 or earlier are left out of the cache and
                // get no marker.
                if (itemDates[0] <= 2000) {
                    continue;
                }
                // The shift label is written back into the record as start and end hours, e.g. a
                // shift from 08:30 to 17:00 gives "08点-17点", which setSelectedStatus shows.
                String start = DateUtil.formatDate(DateUtil.str2Millis(record.getZcbegintime()), "HH") + "点";
                String end = DateUtil.formatDate(DateUtil.str2Millis(record.getZcendtime()), "HH") + "点";
                record.banci = (start + "-" + end);

                mStatusList.put(itemDates[2], record);
            }


            List<Calendar> schemes = new ArrayList<>();
            int count = mStatusList.size();
            for (int i = 0; i < count; i++) {
                AttendRecord dayRecord = mStatusList.valueAt(i);
                int[] dates = DateUtil.formatDateArr(dayRecord.getDate());

                int year = dates[0];
                int month = dates[1];
                int day = dates[2];

                int startStatus = dayRecord.getQiandaostatus();
                int endStatus = dayRecord.getQiantuistatus();

                int color = 0xffffffff;

                // days after today get no mark
                if (year > nowArr[0]) {
                    continue;
                } else if (year == nowArr[0]) {
                    if (month > nowArr[1]) {
                        continue;
                    } else if (month == nowArr[1] && day > nowArr[2]) {
                        continue;
                    }
                }


                // Colors go by priority: a rest day stays white, both statuses 1 gives 0xff21cb1f,
                // any status 2 gives 0xfff9553b, any status 0 or 3 gives 0xfffbac14, anything else
                // white. For example sign-in 1 with sign-out 2 is not normal but has a 2, so it
                // gets 0xfff9553b.
                boolean restDay = (1 == dayRecord.getIsxiu());

                boolean normal = (startStatus == 1 && endStatus == 1);


                boolean supple = (startStatus == 2 || endStatus == 2);


                boolean unCommitted = (startStatus == 0 || startStatus == 3
                        || endStatus == 0 || endStatus == 3);

                if (restDay) {
                    color = 0xffffffff;
                } else if (normal) {
                    //正常
                    color = 0xff21cb1f;
                } else if (supple) {
                    color = 0xfff9553b;
                } else if (unCommitted) {
                    //未提交
                    color = 0xfffbac14;
                } else {
                    color = 0xffffffff;
                }

                // White days still get a scheme entry, so every past, cached day of the month is
                // marked.
                schemes.add(getSchemeCalendar(year, month, day, color, ""));
            }
            mCalendarView.setSchemeDate(schemes);
        } else if (null != mStatusList) {
            mStatusList.clear();
        }
        // Skipped only when no month has ever loaded and the list is null.
        if (null != mStatusList) {
            // Shows the selected day of the month just loaded.
            setSelectedStatus(mStatusList.get(mSelectedDate[2]));
        }

    }

    /**
     * A missing record or a rest day hides the three panels with INVISIBLE, which keeps their
     * space, while a future date uses GONE. Otherwise texts, icons and apply buttons are filled
     * from the record's two statuses.
     */
    private void setSelectedStatus(AttendRecord dayRecord) {

        mXiuxiHint.setVisibility(null != dayRecord && 1 == dayRecord.getIsxiu() ? View.VISIBLE : View.GONE);

        if (null == dayRecord || 1 == dayRecord.getIsxiu()) {
            mTodayLayout.setVisibility(View.INVISIBLE);
            mSignInLayout.setVisibility(View.INVISIBLE);
            mSignOutLayout.setVisibility(View.INVISIBLE);
            return;
        }

        long dateMills = DateUtil.str2Millis(dayRecord.getDate());

        if (dateMills > System.currentTimeMillis()) {
            mTodayLayout.setVisibility(View.GONE);
            mSignInLayout.setVisibility(View.GONE);
            mSignOutLayout.setVisibility(View.GONE);
            return;
        }


        int[] nowArr = DateUtil.currentDateArr();

        // isToday is taken from mSelectedDate, not from the record, so it depends on the record
        // being the one for the selected day.
        boolean isToday = ((nowArr[2] == mSelectedDate[2])
                && (nowArr[1] == mSelectedDate[1])
                && (nowArr[0] == mSelectedDate[0]));
        // four and a half hours after the shift start
        boolean afterTime = (isToday && (System.currentTimeMillis() >= DateUtil.str2Millis(dayRecord
                .getZcbegintime()) + DateUtil.TIME_SLOT));

        mTodayLayout.setVisibility(View.VISIBLE);
        mSignInLayout.setVisibility(View.VISIBLE);
        mSignOutLayout.setVisibility(View.VISIBLE);


        signInOK.setVisibility((1 == dayRecord.getQiandaostatus()) ? View.VISIBLE : View.GONE);
        signOutOK.setVisibility((1 == dayRecord.getQiantuistatus()) ? View.VISIBLE : View.GONE);

        mTodayHint.setText("今日班次  " + dayRecord.banci);
        mTodayValue.setText("(上班时间" + DateUtil.formatHHmm(DateUtil.str2Millis
                (dayRecord.getZcbegintime())));
        mTodayValue.append("  下班时间" + DateUtil.formatHHmm(DateUtil.str2Millis(dayRecord.getZcendtime())) + ")");


        // Both hints depend only on whether getQiandao() is 0.
        mSignInTimeHint.setText((dayRecord.getQiandao() == 0) ? "早班签到" : "晚班签到");
        mSignOutTimeHint.setText((dayRecord.getQiandao() == 0) ? "早班签退" : "晚班签退");

        // The placeholders stay when the record has no sign time.
        String signInTime = "--:--:--";

        String signOutTime = "--:--:--";

        if (null != dayRecord.qiandaotime) {
            signInTime = DateUtil.formatTime(DateUtil.str2Millis(dayRecord.qiandaotime));
        }
        if (null != dayRecord.qiantuitime) {
            signOutTime = DateUtil.formatTime(DateUtil.str2Millis(dayRecord.qiantuitime));
        }

        mSignInTimeValue.setText(signInTime);
        mSignOutTimeValue.setText(signOutTime);

        mAmAddress.setText(dayRecord.qiandaoadress);
        amLocationIcon.setVisibility(TextUtils.isEmpty(dayRecord.qiandaoadress) ? View.INVISIBLE : View.VISIBLE);

        mAmAddress.setText(dayRecord.qiandaoadress);
        mPmAddress.setText(dayRecord.getQiantuiadress());
        pmLocationIcon.setVisibility(TextUtils.isEmpty(dayRecord.getQiantuiadress()) ? View.INVISIBLE : View.VISIBLE);

        mPmAddress.setText(dayRecord.qiantuiadress);

        // Each side counts as valid for status 0 or 3; onClick also accepts status 2, but for
        // status 2 the button below stays invisible, so it cannot be clicked.
        boolean isSignInValid = ((3 == dayRecord.getQiandaostatus()) || 0 == dayRecord.getQiandaostatus());
        boolean isSignOutValid = ((3 == dayRecord.getQiantuistatus()) || 0 == dayRecord.getQiantuistatus());


        // Sign-in becomes eligible on a past day, or today once TIME_SLOT has passed since shift
        // start; sign-out only on a past day. Example: today, one hour after shift start, with
        // sign-in status 0 shows no apply button and no state icon, while any earlier day with
        // that status shows both.
        boolean signInSupple = (isSignInValid && (!isToday || afterTime));
        boolean signOutSupple = (isSignOutValid && !isToday);


        boolean signInSuppling = (6 == dayRecord.getQiandaostatus());
        boolean signOutSuppling = (6 == dayRecord.getQiantuistatus());

        boolean signInLeave = (7 == dayRecord.getQiandaostatus());
        boolean signOutLeave = (7 == dayRecord.getQiantuistatus());

        boolean signInNormal = (1 == dayRecord.getQiandaostatus());
        boolean signOutNormal = (1 == dayRecord.getQiantuistatus());

        // Text precedence is eligible, then status 6, then 7, then 1. Status 1 still gets its
        // text, but the button stays invisible because only the first three cases show it.
        mSignInApplyButton.setText(signInSupple ? "补卡申请" : (signInSuppling ? "补卡申请中" : (
                signInLeave ? " 请假" : (signInNormal ? "正常签到" : ""))));
        mSignInApplyButton.setVisibility((signInSupple || signInSuppling || signInLeave) ? View.VISIBLE : View
                .INVISIBLE);


        mSignOutApplyButton.setText(signOutSupple ? "补卡申请" : (signOutSuppling ? "补卡申请中" : (
                signOutLeave ? " 请假" : (signOutNormal ? "正常签退" : ""))));
        mSignOutApplyButton.setVisibility((signOutSupple || signOutSuppling || signOutLeave) ? View.VISIBLE : View
                .INVISIBLE);

        // Status 0 or 3 picks the absence icon and any other status the later or early icon. The
        // icon is visible for status 2, or when that side is eligible as computed above.
        mSignInStateButton.setImageResource(isSignInValid ? R.mipmap.attend_record_absence : R.mipmap
                .attend_record_later);
        mSignOutStateButton.setImageResource(isSignOutValid ? R.mipmap.attend_record_absence : R.mipmap
                .attend_record_early);

        mSignInStateButton.setVisibility((2 == dayRecord.getQiandaostatus() ||
                isSignInValid && (!isToday || afterTime)
        ) ? View.VISIBLE :
                View.INVISIBLE);
        mSignOutStateButton.setVisibility((2 == dayRecord.getQiantuistatus() || isSignOutValid
                && !isToday) ?
                View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Only hides the dialog and shows the message. mStatusList stays as onDateSelected emptied it,
     * so day clicks in that month show no details until another load.
     */
    @Override
    public void onGetListFail(String msg, int code) {
        hideProgressDialog();
        ToastUtil.showLongToast(msg);
    }

}
