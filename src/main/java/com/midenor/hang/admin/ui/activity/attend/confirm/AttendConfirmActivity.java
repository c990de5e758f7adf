/*
 * Shows two AttendConfirmedFragment pages, created with 0 and 1, in a view pager tied to a tab
 * layout, with a calendar dialog opened from the right title button. A date picked in the dialog
 * comes back through onSelected and is passed to every page, so both tabs filter to the same date.
 * After layout, setIndicator reaches into the tab layout by reflection to give each tab fixed
 * padding and side margins.
 */
package com.midenor.hang.admin.ui.activity.attend.confirm;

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
import com.midenor.hang.admin.ui.adapter.ViewPagerAdapter;
import com.midenor.hang.admin.ui.dialog.CalendarDialog;
import com.midenor.hang.admin.ui.fragment.attend.AttendConfirmedFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AttendConfirmActivity extends BaseActivity implements CalendarDialog.OnDateSelectedListener {

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.rightBtn)
    TextView mTitleRight;
    @BindView(R.id.tabLayout)
    TabLayout mTayLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private ViewPagerAdapter mConfirmPageAdapter;
    /**
     * Created once in initView and reused each time the calendar button is pressed.
     */
    private CalendarDialog mCalendarDialog;
    private List<AttendConfirmedFragment> mFragments;

    public static void openActivity(Context context) {
        final Intent intent = new Intent(context, AttendConfirmActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleCenter.setText("\u8003\u52e4\u786e\u8ba4");
        mTitleRight.setBackgroundResource(R.mipmap.ic_calendar);
        mCalendarDialog = new CalendarDialog();
        mCalendarDialog.setDateSelectedListener(this);
        initTab();
        initContent();
    }

    private void initTab() {
        mTayLayout.setTabTextColors(Color.parseColor("#767676"), ContextCompat.getColor(this, R.color.colorPrimary));
        mTayLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTayLayout.setupWithViewPager(mViewPager);
        // Posted to the view's queue so the margins are applied after the tabs have been created
        // and attached.
        mTayLayout.post(() -> setIndicator(mTayLayout, 10, 10));
    }

    private void initContent() {
        mFragments = new ArrayList<>();
        mFragments.add(AttendConfirmedFragment.newInstance(0));
        mFragments.add(AttendConfirmedFragment.newInstance(1));

        mConfirmPageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mConfirmPageAdapter.setList(mFragments);
        mViewPager.setAdapter(mConfirmPageAdapter);
    }

    /**
     * Reads TabLayout's private mTabStrip field and gives every tab view 40 pixels of horizontal
     * padding plus the given left and right margins. Margins are converted from dp with the system
     * display metrics and truncated; for example, 10 dp at density 2.0 gives 20 px. If no field
     * exists under that name, the exception is caught and printed, and the tabs keep their layout.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");

            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            try {
                ll_tab = (LinearLayout) tabStrip.get(tabs);
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    child.setPadding(40, 0, 40, 0);
                    // Fresh params replace the tab's own, so each tab wraps its content and fills
                    // the strip's height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
        switch (v.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.rightBtn:
                // The tag names this dialog instance in the fragment manager.
                mCalendarDialog.show(getSupportFragmentManager(), "calendarDialog");
                break;
        }
    }

    @Override
    public void onSelected(int[] date) {
        // The int array from the dialog is passed unchanged to every fragment.
        for (AttendConfirmedFragment fragment : mFragments) {
            fragment.filterDate(date);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_attend_confirm;
    }
}
