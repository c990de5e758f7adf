/*
 * Shows supple approvals in two tabs over a ViewPager, built the same way as the leave list.
 * initTab links the TabLayout to the pager, and initContent then sets an adapter holding two
 * ApproveSuppleFragment pages created with 0 and 1. A posted call to setIndicator then uses
 * reflection on the TabLayout's internal strip to restyle every tab. The right title button opens
 * ApproveRecordActivity with 0.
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
import com.midenor.hang.admin.ui.fragment.approve.ApproveSuppleFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SuppleListActivity extends BaseActivity {
    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.rightBtn)
    TextView mTitleRight;
    @BindView(R.id.tabLayout)
    TabLayout mTayLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ViewPagerAdapter<ApproveSuppleFragment> mSupplePgeAdapter;


    public static void openActivity(Context ctx){
        Intent i = new Intent(ctx, SuppleListActivity.class);
        ctx.startActivity(i);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("补卡审批");
        mTitleRight.setText("审批记录");
        mTitleRight.setTextColor(getResources().getColor(R.color.colorPrimary));

        initTab();
        // The TabLayout only creates its tabs once this sets the pager's adapter, since initTab
        // linked the two before any adapter existed.
        initContent();
    }

    private void initTab(){
        mTayLayout.setTabTextColors(Color.parseColor("#767676"),
                ContextCompat.getColor(this,R.color.colorPrimary));
        mTayLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.colorPrimary));
        mTayLayout.setupWithViewPager(mViewPager);
        // Deferred with post so it runs after initView returns and the tabs are present; both
        // margins are 10dp.
        mTayLayout.post(() -> SuppleListActivity.setIndicator(mTayLayout,10,10));
    }

    private void initContent(){
        List<ApproveSuppleFragment> list = new ArrayList<>();
        // The pages differ only in the argument given to newInstance.
        list.add(ApproveSuppleFragment.newInstance(0));
        list.add(ApproveSuppleFragment.newInstance(1));
        mSupplePgeAdapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        mSupplePgeAdapter.setList(list);
        mViewPager.setAdapter(mSupplePgeAdapter);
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
            // Reads a private TabLayout field by name from the runtime class; when the field does
            // not exist, the outer catch prints the exception and no tab is changed.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout llTab = null;
            try {
                // An IllegalAccessException from reading the field is caught by the inner handler,
                // leaving the tabs untouched.
                llTab = (LinearLayout) tabStrip.get(tabs);
                // dp values become pixels through the system display metrics, truncated toward
                // zero: 10dp at density 3.0 is 30 pixels, at 1.75 it is 17.
                int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
                int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    // The 40-pixel side padding is not scaled by density; top and bottom padding
                    // are set to zero.
                    int paddingLeft = 40;
                    child.setPadding(paddingLeft, 0, paddingLeft, 0);
                    // Each tab gets new params that wrap its content horizontally, fill the strip
                    // vertically and carry the converted left and right margins.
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

    @Override
    public int getContentViewId() {
        return R.layout.activity_supple_list;
    }
    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onClick(View v) {
        // Only the two bound ids reach here; the record screen is opened with 0.
        switch (v.getId()){
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.rightBtn:
                ApproveRecordActivity.openActivity(this, 0);
                break;
        }
    }
}
