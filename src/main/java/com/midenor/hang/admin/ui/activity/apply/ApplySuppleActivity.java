/*
 * Collects a supplementary clock-in request and hands it to ApplySupplePresenter. The launcher
 * passes the shift type, the clock-in type and the time to correct as Intent extras. The user then
 * picks a toilet, an approver and optional pictures in other screens, and their answers come back
 * through onActivityResult into fields and labels. applySupple checks those values in a fixed
 * order, builds an ApplySupple and submits it with the adapter's pictures. The presenter answers
 * through the IApplyView or IApplySuppleView callbacks, which show a hint or a toast.
 */
package com.midenor.hang.admin.ui.activity.apply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.ApplySupple;
import com.midenor.hang.admin.bean.Approver;
import com.midenor.hang.admin.bean.PublicToilet;
import com.midenor.hang.admin.presenter.ApplySupplePresenter;
import com.midenor.hang.admin.ui.activity.SelectApproverActivity;
import com.midenor.hang.admin.ui.adapter.PicAdapter;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApplySuppleView;
import com.midenor.hang.admin.view.IApplyView;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApplySuppleActivity extends BaseActivity<ApplySupplePresenter> implements OnDateSetListener, IApplyView<Approver>, IApplySuppleView {

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.toiletNameValue)
    TextView mToiletNameValue;
    @BindView(R.id.applyTimeValue)
    TextView mApplyTimeValue;
    @BindView(R.id.reasonValue)
    EditText mReasonValue;
    @BindView(R.id.personalHeader)
    TextView mApproverHeader;
    @BindView(R.id.pictureRecyc)
    RecyclerView mPictureRecyc;
    private PicAdapter mPicAdapter;
    private GridLayoutManager mGridLayoutManager;
    private List<String> mPathList = new ArrayList<>();
    private TimePickerView mTimePicker;

    /**
     * Name and id are filled together from the approver result, and applySupple treats an empty
     * name as no approver chosen.
     */
    private String mApproverName;
    private String mApproverId;
    private int mQiandaoType;
    private boolean mApplyResult;
    private int mBanciType;
    private String mSuppleTime;
    private int mSuppleType;
    /**
     * Assigned only in onActivityResult, together with the toilet label text, so a non-empty label
     * means this has been set.
     */
    private PublicToilet mToilet;

    /**
     * Any result from this screen is delivered to the calling activity's onActivityResult with
     * request code 1090.
     */
    public static void openActivity(Activity activity, int banciType, int qiandaoType, int suppleType, String suppleTime) {
        Intent intent = new Intent(activity, ApplySuppleActivity.class);
        intent.putExtra("banciType", banciType);
        intent.putExtra("qiandaoType", qiandaoType);
        intent.putExtra("suppleType", suppleType);
        intent.putExtra("suppleTime", suppleTime);
        activity.startActivityForResult(intent, 1090);
    }

    @Override
    public int getContentViewId() {
        // Reads the launch extras into fields that initView and applySupple use later. banciType
        // and qiandaoType default to 1 when absent, and suppleTime is null when absent.
        mSuppleTime = getIntent().getStringExtra("suppleTime");
        mBanciType = getIntent().getIntExtra("banciType", 1);
        mQiandaoType = getIntent().getIntExtra("qiandaoType", 1);
        mPresenter = new ApplySupplePresenter(this);
        return R.layout.activity_apply_supple;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("补卡申请");
        // Clearing the toilet label makes applySupple refuse to submit until a toilet comes back
        // from SelectToiletActivity.
        mToiletNameValue.setText(null);
        // The time label starts at the launcher's suppleTime and is sent as bukatime unless the
        // picker replaces it.
        mApplyTimeValue.setText(mSuppleTime);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based. (2013, 0, 1) is 1 January 2013 and (next year, 11, 31) is
        // 31 December of next year, and these bound the picker's range.
        startDate.set(2013, 0, 1);
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        // The wheel shows year, month, day, hour and minute with seconds hidden, and starts at the
        // current time. It writes the choice to the time label in yyyy-MM-dd HH:mm form, the same
        // form onDateSet uses.
        mTimePicker = new TimePickerBuilder(this, (date, v) -> {

            mApplyTimeValue.setText(DateUtil.formatDate(date.getTime(),"yyyy-MM-dd HH:mm"));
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
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDividerColor(Color.parseColor("#E7E7E7"))//设置分割线的颜色
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        mPresenter = new ApplySupplePresenter(this);
        // Pictures are laid out in a three-column grid.
        mGridLayoutManager = new GridLayoutManager(this, 3);
        mPicAdapter = new PicAdapter(this, 1);
        mPictureRecyc.setHasFixedSize(true);
        mPictureRecyc.setItemAnimator(new DefaultItemAnimator());
        mPictureRecyc.setLayoutManager(mGridLayoutManager);
        mPictureRecyc.setAdapter(mPicAdapter);
        mPictureRecyc.setNestedScrollingEnabled(false);
        // Requests enough pictures to fill the gap to five, plus one. With 3 items in the adapter
        // that is 5 - 3 + 1 = 3, and with 6 items it is 0.
        mPicAdapter.setOpenLibraryListener(() -> {
            addImage(5 - mPicAdapter.getItemCount() + 1);
        });
    }

    @OnClick({R.id.leftBtn, R.id.applyTimeValue, R.id.confirmButton, R.id.toiletLayout, R.id.approvalPersonLayout, R.id.pictureAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.approvalPersonLayout:
                // Passes the current approver id along; the chosen approver comes back through the
                // last branch of onActivityResult.
                SelectApproverActivity.openActivity(this, mApproverId);
                break;
            case R.id.toiletLayout:
                // Starts the toilet list with request code 1003, which onActivityResult turns back
                // into mToilet.
                SelectToiletActivity.openActivity(this);
                break;
            case R.id.applyTimeValue:
                // The picker is built in initView, so this click depends on initView having run.
                mTimePicker.show();
                break;
            case R.id.confirmButton:
                applySupple();
                break;
        }
    }

    private void applySupple() {
        // Checks run in the order toilet, reason, approver, and the first failure shows a toast
        // and stops. The reason is trimmed only for the check, so whitespace alone is rejected
        // while the submitted text keeps its spaces.
        if (TextUtils.isEmpty(mToiletNameValue.getText().toString())) {
            ToastUtil.showShortToast("请选择智能公厕...");
            return;
        }
        if (TextUtils.isEmpty(mReasonValue.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入请假原因...");
            return;
        }
        if (TextUtils.isEmpty(mApproverName)) {
            ToastUtil.showShortToast("请选择审批人...");
            return;
        }
        ApplySupple attendans = new ApplySupple();
        // The submitter's id and real name come from stored user info, not from this screen.
        attendans.userid = SpUtil.getUserInfoByKey("id");
        attendans.bukatime = mApplyTimeValue.getText().toString();
        attendans.applicant = SpUtil.getUserInfoByKey("RealName");
        attendans.approver = mApproverName;
        attendans.approverid = mApproverId;
        attendans.bukatime = mApplyTimeValue.getText().toString();
        attendans.reason = mReasonValue.getText().toString();
        attendans.qiandao = mQiandaoType;
        attendans.bancitype = mBanciType;
        // Reading mToilet.id relies on the toilet label check above, because that label is filled
        // only when mToilet is assigned.
        attendans.gongceid = mToilet.id;
        attendans.type = 0;
        // The pictures sent are taken from the adapter.
        mPresenter.submitSuppleApply(attendans, mPicAdapter.getSelectedPictures());
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the picked milliseconds the same way as the wheel picker's callback, so both
        // paths leave the label in one format.
        String format = DateUtil.formatDate(millseconds, "yyyy-MM-dd HH:mm");
        mApplyTimeValue.setText(format);
        Log.e("print", "" + format);
    }

    @Override
    public void onApplySuccess(boolean aBoolean) {
        // Closes the progress dialog before the success hint; the boolean argument is not read.
        hideProgressDialog();
        showHint("申请成功等待审批");
    }

    @Override
    public void onApplyFail(String msg, int code) {
        hideProgressDialog();
        // Shows a fixed retry toast instead of the message and code passed in.
        ToastUtil.showShortToast("申请失败,请稍后再试...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is dropped, which covers child screens that return no Intent.
        if (data == null) {
            return;
        }
        // Code 1210 is read as a Matisse picker result, and its file paths are appended to the
        // adapter.
        if (requestCode == 1210 && Activity.RESULT_OK == resultCode) {
            List<String> pathList = Matisse.obtainPathResult(data);
            mPicAdapter.addList(pathList);
        } else if (1003 == requestCode && Activity.RESULT_OK == resultCode) {
            mToilet = (PublicToilet) data.getSerializableExtra("toilet");
            mToiletNameValue.setText(mToilet.getAddress());
        } else {
            // Any other request code, or a non-OK result for 1210 or 1003, ends up here and is
            // read as an approver result. A missing extra leaves the current approver unchanged.
            Approver approver = data.getParcelableExtra("approver");
            if (approver != null) {
                mApproverHeader.setText(approver.RealName);
                mApproverName = approver.RealName;
                mApproverId = approver.Id;
            }
        }
    }

    @Override
    public void onSubmitApplySuccess() {
        // Shows the same hint as onApplySuccess.
        showHint("申请成功等待审批");
    }

    @Override
    public void onSubmitApplyFailure(int code, String msg) {
        // Shows the presenter's message text directly.
        ToastUtil.showShortToast(msg);
    }

    /**
     * Both approver list callbacks have empty bodies, because the approver is chosen in
     * SelectApproverActivity.
     */
    @Override
    public void onGetListSuccess(List<Approver> datas) {

    }

    @Override
    public void onGetListFail(String msg, int code) {

    }
}
