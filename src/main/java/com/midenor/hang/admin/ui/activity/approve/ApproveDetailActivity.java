/*
 * Shows one approval request and lets the user pass or reject it. The request arrives as an
 * ApproveEvent extra plus type and id extras. initView fills the header and rows from the extra
 * and asks ApproveDetailPresenter for the current detail, whose success callback replaces the
 * event and rebuilds the rows. Both action buttons share one submit path through the presenter,
 * which reports back via the IApproveDetailView callbacks below.
 */
package com.midenor.hang.admin.ui.activity.approve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.ApproveEvent;
import com.midenor.hang.admin.presenter.ApproveDetailPresenter;
import com.midenor.hang.admin.ui.activity.approve.record.ApproveRecordActivity;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.GlideCircleTransform;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApproveDetailView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApproveDetailActivity
    extends BaseActivity<ApproveDetailPresenter> implements IApproveDetailView {

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.rightBtn)
    TextView mTitleRight;
    @BindView(R.id.userHeader)
    ImageView mUserHeader;
    @BindView(R.id.userName)
    TextView mUserName;
    @BindView(R.id.approveInfoLayout)
    ViewGroup mApproveLayout;

    /**
     * Current request: starts as the intent extra and is replaced by the fetched detail; onClick
     * reads its id, userid and status.
     */
    private ApproveEvent mApproveEvent;
    /**
     * Request type from the intent, -1 if absent; compared with 0 for the title and submit call,
     * and with 1 for which rows to show.
     */
    private int mApproveType;
    private int mApproveId;

    public static void openActivity(Fragment f, ApproveEvent event, int approveType, int approveId){
        Intent i = new Intent(f.getActivity(), ApproveDetailActivity.class);
        i.putExtra("event", event);
        i.putExtra("approveType", approveType);
        i.putExtra("approveId", approveId);
        // Started for a result with request code 300, so the calling fragment's onActivityResult
        // receives the outcome.
        f.startActivityForResult(i,300);
    }

    @Override
    public int getContentViewId() {
        // Creates the presenter while supplying the layout; initView calls mPresenter, so this has
        // to run first.
        mPresenter = new ApproveDetailPresenter(this);
        return R.layout.activity_leave_approval;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mApproveEvent = getIntent().getParcelableExtra("event");
        mApproveType = getIntent().getIntExtra("approveType",-1);
        mApproveId = getIntent().getIntExtra("approveId",-1);

        mTitleCenter.setText(mApproveType == 0 ? "补卡审批" : "请假审批");
        mTitleRight.setText("审批记录");
        mTitleRight.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The detail request is sent before the null check, so rows can still be built from the
        // fetched event when no extra was passed.
        mPresenter.getApproveDetail(mApproveId,mApproveType);

        if (mApproveEvent == null){
            return;
        }

        mUserName.setText(TextUtils.isEmpty(mApproveEvent.getApplicant()) ? "匿名" :
                mApproveEvent.getApplicant());
        // The avatar URL is the configured host plus the event's image path; the default header
        // icon shows while loading and on failure, and the image is cropped to a circle.
        Glide.with(this)
                .load(Configs.host("http://203.0.113.10:82/") + mApproveEvent.getImage())
                .placeholder(R.mipmap.ic_header)
                .error(R.mipmap.ic_header)
                .transform(new GlideCircleTransform(this))
                .into(mUserHeader);

        createApproveView(mApproveType == 1 ? mApproveEvent.getLeaveData() :
                mApproveEvent.getSuppleData());
    }

    /**
     * 创建审批内容
     */
    private void createApproveView(LinkedHashMap<String, String> info){
        // Clearing first lets this run again when the fetched detail arrives without doubling the
        // rows.
        mApproveLayout.removeAllViews();
        LayoutInflater in = LayoutInflater.from(this);
        // One inflated row per entry, key as hint and value as text; the LinkedHashMap keeps the
        // rows in insertion order.
        Iterator<Map.Entry<String, String>> it = info.entrySet().iterator();
        while (it.hasNext()){
            View view = in.inflate(R.layout.layout_approve_info,null);
            TextView hHint = view.findViewById(R.id.approveHint);
            TextView hValue = view.findViewById(R.id.approveValue);
            Map.Entry<String, String> entry = it.next();
            hHint.setText(entry.getKey());
            hValue.setText(entry.getValue());
            mApproveLayout.addView(view);
        }
    }


    @OnClick({R.id.leftBtn, R.id.rightBtn, R.id.rejectButton, R.id.throughButton})
    public void onClick(View v) {
        // Status stays 1 for the pass button; only the reject case changes it to 2 before entering
        // the shared submit code.
        String status = String.valueOf(1);
        switch (v.getId()){
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.rightBtn:
                ApproveRecordActivity.openActivity(this, 1);
                break;
            case R.id.rejectButton:
                status = String.valueOf(2);
                // 继续执行提交审批
            case R.id.throughButton:
                // Nothing to decide until the request is known (no event extra and no detail yet).
                if (mApproveEvent == null){
                    return;
                }
                // Only a request whose status is 0 is submitted; any other value just shows a
                // toast.
                if (mApproveEvent.getStatus() != 0){
                    ToastUtil.showShortToast("审批已确认");
                    return;
                }
                if(mApproveType == 0) {
                    mPresenter.exeSuppleApprove(String.valueOf(mApproveEvent.getId()),
                            status,String.valueOf(mApproveEvent.getUserid()));
                }else {
                    mPresenter.exeLeaveApprove(String.valueOf(mApproveEvent.getId()),
                            status,String.valueOf(mApproveEvent.getUserid()));
                }
                break;
        }
    }

    @Override
    public void getApproveDetailSuccess(ApproveEvent event) {
        // Later submits use this event's id, status and userid in place of the extra's.
        mApproveEvent = event;
        createApproveView(mApproveType == 1 ? mApproveEvent.getLeaveData() :
                mApproveEvent.getSuppleData());
    }

    @Override
    public void getApproveDetailFailure(int code, String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void exeLeaveApproveSuccess() {
        showHint("审批完成，请返回!");
    }

    @Override
    public void exeLeaveApproveFailure(int code, String msg) {
        ToastUtil.showShortToast(msg);
    }
}
