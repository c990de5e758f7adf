/*
 * Screen for filling in and submitting a leave request: the user picks a leave type in a dialog, a
 * start and an end time from one shared time picker, an approver in another activity, and
 * pictures, then types a reason. Start and end times are held as epoch milliseconds in the time
 * TextViews' tags, while their formatted text is what gets submitted. The mSelectEndTime flag is
 * set before the picker is shown and tells the picker callback which time to update. applyLeave
 * validates the inputs, builds an ApplyLeave with a rounded hour count and hands it to the
 * presenter with the picture paths. The result comes back through the IApplyView and
 * IApplyLeaveView callbacks.
 */
package com.midenor.hang.admin.ui.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.ApplyLeave;
import com.midenor.hang.admin.bean.Approver;
import com.midenor.hang.admin.bean.LeaveType;
import com.midenor.hang.admin.presenter.ApplyLeavePresenter;
import com.midenor.hang.admin.presenter.FilePresenter;
import com.midenor.hang.admin.ui.activity.SelectApproverActivity;
import com.midenor.hang.admin.ui.adapter.PicAdapter;
import com.midenor.hang.admin.ui.dialog.SelectLeaveTypeDialog;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApplyLeaveView;
import com.midenor.hang.admin.view.IApplyView;
import com.zhihu.matisse.Matisse;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApplyLeaveActivity extends BaseActivity<ApplyLeavePresenter> implements
        OnDateSetListener,
        SelectLeaveTypeDialog.OnSelectItemListener, IApplyView<Approver>, IApplyLeaveView {

    @BindView(R.id.centerBtn) TextView    mTitleCenter;
    @BindView(R.id.leaveTypeValue) TextView    mLeaveTypeValue;
    @BindView(R.id.startTimeValue) TextView    mStartTimeValue;
    @BindView(R.id.endTimeValue) TextView  mEndTimeValue;
    @BindView(R.id.timeLenValue) TextView  mTimeLenValue;
    @BindView(R.id.reasonValue) TextView   mReasonValue;
    @BindView(R.id.personalHeader) TextView   mApproverHeader;
    @BindView(R.id.pictureRecyc) RecyclerView mPictureRecyc;

    private SelectLeaveTypeDialog mLeaveTypeDialog;
    private TimePickerView        mTimePicker;
    private PicAdapter            mPicAdapter;
    private FilePresenter         mPrensenterFile;
    private GridLayoutManager     mGridLayoutManager;
    /**
     * True when the next picker result is for the end time; onClick sets it just before
     * mTimePicker.show().
     */
    private boolean               mSelectEndTime;
    /**
     * Stays empty until an approver comes back in onActivityResult, and applyLeave refuses to
     * submit while it is empty; it is also passed to SelectApproverActivity.
     */
    private String                mApproverId;
    private String                mApproverName;


    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ApplyLeaveActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        // Creates the presenter as a side effect of supplying the layout id.
        mPresenter = new ApplyLeavePresenter(this);
        return R.layout.activity_apply_leave;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("请假申请");
        mLeaveTypeDialog = new SelectLeaveTypeDialog();
        mLeaveTypeDialog.setOnSelectItemListener(this);
        // The start time defaults to now. Its tag holds the epoch milliseconds that
        // setSelectDateTime and applyLeave cast back to long, so it must be set before either of
        // them runs.
        mStartTimeValue.setTag(System.currentTimeMillis());
        mStartTimeValue.setText(DateUtil.formatDateTime(System.currentTimeMillis()));
        // selectedDate stays at the current moment and becomes the picker's initial value.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so this range runs from 1 Jan 2013 to 31 Dec of next year.
        startDate.set(2013, 0, 1);
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        // Every confirmed pick goes to setSelectDateTime, which uses mSelectEndTime to decide
        // whether it is the start or the end time.
        mTimePicker = new TimePickerBuilder(this, (date, v) -> {
            setSelectDateTime(date);
        })
        .setType(new boolean[]{true, true, true, true, true, false})
        .setCancelText("取消")
        .setSubmitText("确定")
        .setTitleSize(18)
        .setTitleText("")
        .setOutSideCancelable(true)
        .isCyclic(true)
        .setTitleColor(Color.BLACK)
        .setSubmitColor(Color.parseColor("#666666"))
        .setCancelColor(Color.parseColor("#666666"))
        .setTitleBgColor(Color.WHITE)
        .setBgColor(Color.WHITE)
        .setDividerColor(Color.parseColor("#E7E7E7"))
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .setLabel("年","月","日","时","分","秒")
        .isCenterLabel(false)
        .isDialog(false)
        .build();
        // Three-column grid; the item decoration below depends on this column count because it
        // uses position % 3.
        mGridLayoutManager = new GridLayoutManager(this, 3);
        mPicAdapter = new PicAdapter(this, 1);
        mPictureRecyc.setHasFixedSize(true);
        // Every item gets 7dp above it. The first column gets 15dp on the left, the middle column
        // 7dp, and the last column 7dp on the left and 15dp on the right, so the grid is inset
        // 15dp from both edges. For example, position 4 gives 4 % 3 = 1, the middle column.
        mPictureRecyc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = convertDpToPixel(7);  // item top
                outRect.bottom = 0;  // item bottom
                int pos = parent.getChildLayoutPosition(view);
                switch (pos % 3) {
                    case 0:
                        outRect.left = convertDpToPixel(15);   // item left
                        outRect.right = convertDpToPixel(0);   // item right
                        break;
                    case 1:
                        outRect.left = convertDpToPixel(7);   // item left
                        outRect.right = convertDpToPixel(0);   // item right
                        break;
                    case 2:
                        outRect.left = convertDpToPixel(7);   // item left
                        outRect.right = convertDpToPixel(15);   // item right
                        break;
                }
            }
        });
        mPictureRecyc.setItemAnimator(new DefaultItemAnimator());
        mPictureRecyc.setLayoutManager(mGridLayoutManager);
        mPictureRecyc.setAdapter(mPicAdapter);
        // Turns off the list's own nested scrolling so it scrolls together with its parent.
        mPictureRecyc.setNestedScrollingEnabled(false);
        // Passes 5 minus the adapter's item count plus 1 to addImage; with 2 items that is 4.
        mPicAdapter.setOpenLibraryListener(() ->{
            addImage(5 - mPicAdapter.getItemCount() + 1);
        });
    }

    /**
     * Applies a picked date to the field that mSelectEndTime names. It rejects the date with a
     * toast, leaving both fields unchanged, if the end would come before the start or the span
     * would be shorter than one hour (3600000 ms). For example, with an end at 14:00, a start of
     * 13:30 is rejected because it is later than 13:00.
     */
    private void setSelectDateTime(Date date) {
        if (!mSelectEndTime) {
            // 更新 startTime Value
            if (mEndTimeValue.getTag() != null){
                long endTime = (long) mEndTimeValue.getTag();
                // Checked only once an end time exists; until then any start is accepted.
                if (date.getTime() > endTime) {
                    ToastUtil.showShortToast("开始时间不能大于结束时间");
                    return;
                }else if (date.getTime() > (endTime - 3600000L)){
                    ToastUtil.showShortToast("请假时长不能小于一小时");
                    return;
                }
            }
            mStartTimeValue.setText(DateUtil.formatDateTime(date.getTime()));
            mStartTimeValue.setTag(date.getTime());
        }
        if (mSelectEndTime) {
            // initView always sets the start tag, so this cast has a value.
            long startTime = (long) mStartTimeValue.getTag();
            if (date.getTime() < startTime) {
                ToastUtil.showShortToast("结束时间不能小于开始时间");
                return;
            }
            else if (date.getTime() <  (startTime + 3600000L)){
                ToastUtil.showShortToast("请假时长不能小于一小时");
                return;
            }

            // 更新 endTime Value
            mEndTimeValue.setText(DateUtil.formatDateTime(date.getTime()));
            mEndTimeValue.setTag(date.getTime());
        }
    }

    @OnClick({
            R.id.leftBtn,
            R.id.confirmButton,
            R.id.approvalPersonLayout,
            R.id.startTimeLayout,
            R.id.endTimeLayout,
            R.id.leaveTypeLayout,
            R.id.pictureAdd})
    public void onClick(View v) {
        // The two time layouts share one picker and differ only in the flag they set before
        // showing it.
        switch (v.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.confirmButton:
                applyLeave();
                break;
            case R.id.approvalPersonLayout:
                SelectApproverActivity.openActivity(ApplyLeaveActivity.this, mApproverId);
                break;
            case R.id.startTimeLayout:
                mSelectEndTime = false;
                mTimePicker.show();
                break;
            case R.id.endTimeLayout:
                mSelectEndTime = true;
                mTimePicker.show();
                break;
            case R.id.leaveTypeLayout:
                mLeaveTypeDialog.show(getSupportFragmentManager(), "leaveTypeDialog");
                break;
        }
    }

    /**
     * Checks the leave type, end time, reason and approver in that order, and stops with a toast
     * at the first one missing. The start time needs no check because initView always sets it.
     */
    private void applyLeave() {
        if (TextUtils.isEmpty(mLeaveTypeValue.getText().toString().trim())) {
            ToastUtil.showShortToast("请选择请假类型...");
            return;
        }
        if (mEndTimeValue.getTag() == null) {
            ToastUtil.showShortToast("请选择结束时间...");
            return;
        }
        if (TextUtils.isEmpty(mReasonValue.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入请假原因...");
            return;
        }
        long startTime = (long) mStartTimeValue.getTag();
        long endTime = (long) mEndTimeValue.getTag();
        long mills = endTime - startTime;
        // Rounds to the nearest whole hour: 5,400,000 ms is 1.5 h and rounds to 2, while 5,399,999
        // ms rounds to 1.
        long durationHours = Math.round(mills / (double) 3600000L);
        if (TextUtils.isEmpty(mApproverId)) {
            ToastUtil.showShortToast("请选择审批人...");
            return;
        }
        ApplyLeave leave = new ApplyLeave();
        leave.userid = SpUtil.getUserInfoByKey("id");
        leave.applicant = SpUtil.getUserInfoByKey("RealName");
        // The displayed strings are submitted, not the millisecond tags.
        leave.qingjiabegin = mStartTimeValue.getText().toString();
        leave.qingjiaend = mEndTimeValue.getText().toString();
        leave.approver = mApproverName;
        leave.approverid = mApproverId;
        // The hour count is sent as a string in the house field.
        leave.house = String.valueOf(durationHours);
        leave.qingjiatype = mLeaveTypeValue.getText().toString();
        leave.reason = mReasonValue.getText().toString().trim();
        // type is always sent as "1".
        leave.type = String.valueOf(1);
        // The adapter's selected picture paths travel with the request.
        mPresenter.submitLeaveApply(leave, mPicAdapter.getSelectedPictures());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == 1210 && resultCode == RESULT_OK) {
            List<String> results = Matisse.obtainPathResult(data);
            mPicAdapter.addList(results);
        }else{
            // A result without an approver leaves the previous choice in place.
            Approver approver = data.getParcelableExtra("approver");
            if (approver == null) {
                return;
            }
            mApproverHeader.setText(approver.RealName);
            mApproverName = approver.RealName;
            mApproverId = approver.Id;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
        String showContent = DateUtil.formatDate(millSeconds, "yyyy-MM-dd HH:mm");
        if (mSelectEndTime) {

            if (millSeconds < (long)mStartTimeValue.getTag()){
                ToastUtil.showShortToast("结束时间不能小于开始时间");
                return;
            }

            mEndTimeValue.setTag(millSeconds);
            mEndTimeValue.setText(showContent);
        } else {
            if (mEndTimeValue.getTag() != null){
                if (millSeconds > (long)mEndTimeValue.getTag()){
                    ToastUtil.showShortToast("开始时间不能大于结束时间");
                    return;
                }
            }
            mStartTimeValue.setTag(millSeconds);
            mStartTimeValue.setText(showContent);
        }
    }

    /**
     * Approver list results are not used on this screen.
     */
    @Override
    public void onGetListSuccess(List<Approver> model) {

    }

    @Override
    public void onGetListFail(String error, int code) {

    }

    @Override
    public void onSelectedItem(LeaveType type) {
        // Skips the update if the view is already unbound.
        if (mLeaveTypeValue != null) {
            mLeaveTypeValue.setText(type.name);
        }
    }

    /**
     * Truncates rather than rounds: 7dp at density 2.625 gives 18.375, which becomes 18.
     */
    private int convertDpToPixel(int dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density);
    }

    @Override
    public void onApplySuccess(boolean result) {
        // Shows the same hint as onSubmitApplySuccess.
        showHint("申请成功等待审批");
    }

    @Override
    public void onApplyFail(String error, int code) {
        // Shows a fixed message; the error text passed in is not displayed.
        ToastUtil.showShortToast("申请失败,请稍后再试...");
    }

    @Override
    public void onSubmitApplySuccess() {
        showHint("申请成功等待审批");
    }

    @Override
    public void onSubmitApplyFailure(int code, String msg) {
        // Unlike onApplyFail, this shows the message passed in.
        ToastUtil.showShortToast(msg);
    }
}
