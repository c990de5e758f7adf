/*
 * Lets the user pick an approver from a list fetched through ApplyPresenter and hands the choice
 * back to the launching activity. openActivity starts it for a result with the current approver's
 * id, which the adapter marks as the default choice. A progress dialog covers the load until
 * either list callback hides it. Leaving by the title back button or the system back key returns
 * RESULT_OK with the adapter's selection under "approver".
 */
package com.midenor.hang.admin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.Approver;
import com.midenor.hang.admin.presenter.ApplyPresenter;
import com.midenor.hang.admin.ui.adapter.ApproverAdapter;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApplyView;

import java.util.List;

/**
 * 选择审批人
 */

public class SelectApproverActivity extends BaseActivity implements IApplyView<Approver> {
    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ApproverAdapter mAdapter;
    private String mApproverId;
    private ApplyPresenter mPresenter;


    /**
     * 启动当前Activity
     *
     * @param activity
     * @param personId
     */
    public static void openActivity(Activity activity,String personId) {
        Intent intent = new Intent(activity, SelectApproverActivity.class);
        intent.putExtra("personId", personId);
        // The caller's onActivityResult must match request code 100 to read the returned approver.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_approver;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("审批人");

        mApproverId = getIntent().getStringExtra("personId");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ApproverAdapter(this);
        mAdapter.setDefaultApproverId(mApproverId);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ApplyPresenter(this);
        showProgressDialog();
        // The dialog shown above is hidden again in both onGetListSuccess and onGetListFail.
        mPresenter.postQuerybanzhangList("1","100");

    }

    @OnClick(R.id.leftBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The launch intent is reused, so the result also carries the original "personId" extra;
        // the code is always RESULT_OK, even when no new selection was made.
        Intent intent = getIntent();
        intent.putExtra("approver", mAdapter.getSelected());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onApplySuccess(boolean result) {

    }

    @Override
    public void onApplyFail(String msg, int code) {

    }

    @Override
    public void onGetListSuccess(List<Approver> list) {
        hideProgressDialog();
        // A null list leaves whatever the adapter already shows.
        if (list != null) {
            mAdapter.refresh(list);
        }
    }

    @Override
    public void onGetListFail(String msg, int code) {
        hideProgressDialog();
        ToastUtil.showLongToast(msg);
    }
}
