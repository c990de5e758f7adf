/*
 * Shows leave approvals in two tabs backed by a ViewPager. initView sets the title bar. initTab
 * then links the TabLayout to the pager, and initContent gives the pager an adapter of two
 * ApproveLeaveFragment pages created with arguments 0 and 1. After the tabs exist, setIndicator
 * reaches into the TabLayout's internal strip by reflection to reset each tab's padding and
 * margins. The right title button opens ApproveRecordActivity with 1.
 */
package com.midenor.hang.admin.ui.activity.approve;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.ui.activity.approve.record.ApproveRecordActivity;
import com.midenor.hang.admin.ui.adapter.ViewPagerAdapter;
import com.midenor.hang.admin.ui.fragment.approve.ApproveLeaveFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LeaveListActivity extends BaseActivity {

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.rightBtn)
    TextView mTitleRight;

    @BindView(R.id.tabLayout)
    TabLayout mTayLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ViewPagerAdapter<ApproveLeaveFragment> mLeavePgeAdapter;

    public static void openActivity(Context ctx){
        Intent i = new Intent(ctx, LeaveListActivity.class);
        ctx.startActivity(i);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("请假审批");
        mTitleRight.setText("审批记录");
        mTitleRight.setTextColor(getResources().getColor(R.color.colorPrimary));
        initTab();
        // initTab runs first, but the tabs are only filled in once initContent sets the adapter,
        // which the TabLayout picks up through its link to the pager.
        initContent();
    }

    private void initTab(){
        mTayLayout.setTabTextColors(Color.parseColor("#767676"),
                ContextCompat.getColor(this,R.color.colorPrimary));
        mTayLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.colorPrimary));
        mTayLayout.setupWithViewPager(mViewPager);
        // Posted so it runs after initView has returned and the tabs exist, with 10dp margins on
        // each side.
        mTayLayout.post(() -> LeaveListActivity.setIndicator(mTayLayout,10,10));
    }

    private void initContent(){
        List<ApproveLeaveFragment> list = new ArrayList<>();
        // The two pages differ only by the argument passed to newInstance.
        list.add(ApproveLeaveFragment.newInstance(0));
        list.add(ApproveLeaveFragment.newInstance(1));
        mLeavePgeAdapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        mLeavePgeAdapter.setList(list);
        mViewPager.setAdapter(mLeavePgeAdapter);
    }

    /**
     * 通过反射设置 TabLayout 各选项卡的内边距和左右外边距。
     *
     * @param tabs         TabLayout
     * @param leftDip      左边距，单位dp
     * @param rightDip     右边距，单位dp
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Looks up a private field by name on the runtime class; if it is missing, the
            // NoSuchFieldException reaches the outer catch and the tabs are left unchanged.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout llTab = null;
            try {
                llTab = (LinearLayout) tabStrip.get(tabs);
                // Converts dp to pixels with the system display metrics and truncates: 10dp at
                // density 2.0 gives 20 pixels, at 1.5 gives 15.
                int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
                int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    // Horizontal padding is a fixed 40 pixels that is not scaled by density, and
                    // vertical padding is cleared.
                    int paddingLeft = 40;
                    child.setPadding(paddingLeft, 0, paddingLeft, 0);
                    // New params replace each tab's existing ones: width wraps the tab content,
                    // height fills the strip, and the converted margins go on both sides.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.rightBtn:
                ApproveRecordActivity.openActivity(this, 1);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_leave_list;
    }
}
