/*
 * Lets the user ask for approval of a punch record, either a late arrival (type 1) or a missing
 * punch (type 2), as passed in by openActivity. initView reads the intent extras, fills the labels
 * by type through setApplyHint, builds the time wheel picker and creates the ApplyPresenter.
 * Clicks route through onClick: the time field opens the picker, the approver row opens
 * SelectApproverActivity, whose result fills mApproverName and mApproverId, and confirm calls
 * submit. submit checks the form, shows a progress dialog and posts an ApplySupple, and
 * onApplySuccess and onApplyFail each hide that dialog again.
 */
package com.midenor.hang.admin.ui.activity.attend.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.ApplySupple;
import com.midenor.hang.admin.bean.Approver;
import com.midenor.hang.admin.presenter.ApplyPresenter;
import com.midenor.hang.admin.presenter.FilePresenter;
import com.midenor.hang.admin.ui.activity.SelectApproverActivity;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApplyView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Deprecated
public class PunchApplyActivity extends BaseActivity implements OnDateSetListener,IApplyView<Approver> {


    //Bind View
    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.applyTypeLabel)
    TextView mApplyTypeLabel;
    @BindView(R.id.applyTypeValue)
    TextView mApplyTypeValue;
    @BindView(R.id.applyTimeLabel)
    TextView mApplyTimeLabel;
    @BindView(R.id.applyTimeValue)
    TextView mApplyTimeValue;
    @BindView(R.id.reasonLabel)
    TextView mReasonLabel;
    @BindView(R.id.reasonValue)
    TextView mReasonValue;
    @BindView(R.id.personalHeader)
    TextView mApproverHeader;


    private TimePickerDialog mDialogAll;
    private TimePickerView pvTime;

    //Data
    private String mApplyTime;
    /**
     * Name and id of the chosen approver; both stay null until onActivityResult receives an
     * approver, and submit refuses to post while the name is empty.
     */
    private String mApproverName;//审批人
    private String mApproverId;//审批人
    /**
     * Set by setApplyHint; 1 selects the late-arrival texts and the first submit branch, any other
     * value takes the else branch.
     */
    private int mApplyType;

    private ApplyPresenter mPrensenter;
    private FilePresenter mPrensenterFile;


    /**
     * The extra keys must match those read in initView; a caller that omits applyType gets type 1
     * there.
     */
    public static void openActivity(Context context, int type,String time) {
        Intent intent = new Intent(context, PunchApplyActivity.class);
        intent.putExtra("applyType", type);
        intent.putExtra("applyTime",time);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be read before setApplyHint, which builds the type value text from mApplyTime; in
        // the other order the text would read null followed by the suffix.
        mApplyTime = getIntent().getStringExtra("applyTime");
        setApplyHint(getIntent().getIntExtra("applyType",1));
        /***
         * 选择时间相关
         */
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        startDate.set(2013, 0, 1);
        // The picker range runs from 1 Jan 2013 to 31 Dec of next year. Calendar months are
        // zero-based, so 0 is January and 11 is December.
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        // Picking a time writes it into mApplyTimeValue as yyyy-MM-dd HH:mm, and submit later
        // reads that text back as the requested time, so the field itself holds the chosen value.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mApplyTimeValue.setText(DateUtil.formatDate(date.getTime(),"yyyy-MM-dd HH:mm"));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(18)//标题文字大小
                .setTitleText("")//标题文字

                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#666666"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色

                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDividerColor(Color.parseColor("#E7E7E7"))//设置分割线的颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        // The activity itself is passed as the view that receives the presenter's apply results.
        mPrensenter = new ApplyPresenter(this);
    }

    /**
     * 设置提示文本
     *
     * @param type
     */
    private void setApplyHint(int type) {
        // Only 1 and 2 set texts; any other type leaves the layout's own texts in place but is
        // still stored.
        mApplyType = type;
        switch (type) {
            case 1:
                mTitleCenter.setText("申请正常卡");
                mApplyTypeLabel.setText("上班迟到");
                mApplyTypeValue.setText(mApplyTime + " 迟到");
                mApplyTimeLabel.setText("申请打卡时间");
                mReasonLabel.setText("迟到原因");
                mReasonValue.setHint("请填写迟到原因");
                break;
            case 2:
                mTitleCenter.setText("申请补卡");
                mApplyTypeLabel.setText("上班缺卡");
                mApplyTypeValue.setText(mApplyTime + " 缺卡");
                mApplyTimeLabel.setText("申请补卡时间");
                mReasonLabel.setText("补卡原因");
                mReasonValue.setHint("请填写补卡原因");
                break;
        }
    }

    /**
     * The binding class attaches this method to the four listed ids and routes each click here
     * after its own debounce.
     */
    @OnClick({R.id.leftBtn, R.id.confirmButton, R.id.approvalPersonLayout, R.id.applyTimeValue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.confirmButton:
                submit();
                break;
            case R.id.applyTimeValue:
                pvTime.show();
                break;
            case R.id.approvalPersonLayout:
                SelectApproverActivity.openActivity(this, mApproverId);
                break;
        }
    }

    /**
     * Checks run in order: picked time, reason, then approver; the first empty one shows a toast
     * and returns before the progress dialog opens, so no dialog is left showing.
     */
    private void submit() {
        if (TextUtils.isEmpty(mApplyTimeValue.getText().toString())) {
            ToastUtil.showShortToast("请选择申请时间...");
            return;
        }
        if (TextUtils.isEmpty(mReasonValue.getText().toString())) {
            ToastUtil.showShortToast("请输入申请原因...");
            return;
        }
        if(TextUtils.isEmpty(mApproverName)){
            ToastUtil.showShortToast("请选择审批人...");
            return;
        }
        showProgressDialog();
        // Both branches fill the same fields from the form and from the user info in SpUtil (id
        // and real name) and post through postDaka.
        if(mApplyType==1){
            ApplySupple applySupple = new ApplySupple();
            applySupple.userid = SpUtil.getUserInfoByKey("id");
            applySupple.bukatime = mApplyTimeValue.getText().toString();
            applySupple.applicant=SpUtil.getUserInfoByKey("RealName");
            applySupple.approver = mApproverName;
            applySupple.approverid = mApproverId;
            applySupple.bukatime = mApplyTimeValue.getText().toString();
            applySupple.reason = mReasonValue.getText().toString();
            mPrensenter.postDaka(applySupple);
        }else{
            ApplySupple applySupple = new ApplySupple();
            applySupple.userid = SpUtil.getUserInfoByKey("id");
            applySupple.bukatime = mApplyTimeValue.getText().toString();
            applySupple.applicant=SpUtil.getUserInfoByKey("RealName");
            applySupple.approver = mApproverName;
            applySupple.approverid = mApproverId;
            applySupple.bukatime = mApplyTimeValue.getText().toString();
            applySupple.reason = mReasonValue.getText().toString();
            mPrensenter.postDaka(applySupple);
        }
    }


    /**
     * requestCode is not checked, so any RESULT_OK result whose intent carries an approver extra
     * replaces the chosen approver; a result without that extra keeps the previous choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Approver approver =data.getParcelableExtra("approver");
            if(approver!=null){
                mApproverHeader.setText(approver.RealName);
                mApproverName=approver.RealName;
                mApproverId=approver.Id;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only logs the time; the time shown on screen comes from pvTime's listener, not from this
     * callback.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Log.e("print", "" + DateUtil.formatDate(millseconds, "yyyy-MM-dd HH:mm"));
    }
    /**
     * Hides the progress dialog opened in submit before showing the success hint.
     */
    @Override
    public void onApplySuccess(boolean b) {
        hideProgressDialog();
        showHint("申请成功等待审批");
    }

    /**
     * Ignores msg and code and shows a fixed retry toast after hiding the dialog.
     */
    @Override
    public void onApplyFail(String msg, int code) {
        hideProgressDialog();
        ToastUtil.showShortToast("申请失败，请稍后再试...");
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_normal_apply;
    }

    /**
     * This screen makes no list request, so both list callbacks do nothing.
     */
    @Override
    public void onGetListSuccess(List<Approver> list) {

    }

    @Override
    public void onGetListFail(String msg, int code) {

    }
}
