/*
 * Shows the approval entry screen: it sets its title and routes taps on the back button and on two
 * layout rows to going back, LeaveListActivity or SuppleListActivity. Clicks reach onClick only
 * through the listeners that ApprovalActivity_ViewBinding attaches for these three ids.
 */
package com.midenor.hang.admin.ui.activity.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;

public class ApprovalActivity extends BaseActivity {

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;

    public static void openActivity(Context ctx){
        ctx.startActivity(new Intent(ctx, ApprovalActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("审批");
    }


    @OnClick({R.id.leftBtn, R.id.leaveLayout, R.id.suppleLayout})
    public void onClick(View v) {
        // Branches on the clicked view's id; an id outside the three bound ones matches no case
        // and does nothing.
        switch (v.getId()){
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.leaveLayout:
                LeaveListActivity.openActivity(this);
                break;
            case R.id.suppleLayout:
                SuppleListActivity.openActivity(this);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_approval;
    }
}
