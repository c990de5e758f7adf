/*
 * Menu screen with a back button that opens either the leave application or, for a supplementary
 * clock-in, the attendance record screen.
 */
package com.midenor.hang.admin.ui.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.ui.activity.attend.record.AttendRecordActivity;

public class EmployeeApplyActivity extends BaseActivity {


    @BindView(R.id.centerBtn)
    TextView mTitleCenter;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, EmployeeApplyActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("员工申请");
    }

    @OnClick({R.id.leftBtn, R.id.leaveApplyIcon, R.id.suppleCardIcon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.leaveApplyIcon:
                ApplyLeaveActivity.openActivity(this);
                break;
            case R.id.suppleCardIcon:
                // A supplementary clock-in starts from the attendance record list rather than
                // opening ApplySuppleActivity directly.
                AttendRecordActivity.openActivity(this);
                break;
        }
    }


    @Override
    public int getContentViewId() {
        // This screen uses the layout named for leave applications.
        return R.layout.activity_leave_apply;
    }
}
