/*
 * Hosts the repair submission screen: a ViewPager with a voice page and a text page, a TabLayout
 * tied to it, and a title bar with a submit button. Listeners registered through the two setters
 * receive the submit tap, and onClick picks one of them by the current pager index. A caller
 * fragment opens the screen with startActivity, so the result comes back to that fragment. After
 * the tabs are built, setIndicator widens the tab spacing by reaching into the TabLayout's
 * internal strip through reflection.
 */
package com.midenor.hang.admin.ui.activity.repair;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.ui.adapter.PagerFragmentAdapter;
import com.midenor.hang.admin.ui.fragment.repair.RepairVoiceFragment;
import com.midenor.hang.admin.ui.fragment.repair.RepairWordsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加报修主界面
 */
public class AddRepairActivity extends BaseActivity {

    @BindView(R.id.centerBtn)
    TextView mTvTitle;

    @BindView(R.id.rightBtn)
    TextView mTvAction;

    @BindView(R.id.tab)
    TabLayout mTab;

    @BindView(R.id.vp)
    ViewPager mVp;

    /**
     * These receive the submit tap. onClick uses the voice listener for page 0 and the words
     * listener for any other page, so each must be set before the user submits on its page.
     */
    private IWordsListener mIWordsListener;
    private IVoiceListener mIVoiceListener;

    private PagerFragmentAdapter mPagerAdapter;

    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * 文字报修接口
     */
    public interface IWordsListener {

        /**
         * 提交文字
         */
        void onWords();

    }

    /**
     * 语音报修接口
     */
    public interface IVoiceListener {

        /**
         * 提交语音
         */
        void onVoice();

    }

    public void setiWordsListener(IWordsListener iWordsListener) {
        mIWordsListener = iWordsListener;
    }

    public void setiVoiceListener(IVoiceListener iVoiceListener) {
        mIVoiceListener = iVoiceListener;
    }

    /**
     * The screen is launched through the fragment rather than its activity, so the result arrives
     * under request code 2000 in that fragment's onActivityResult.
     */
    public static void startActivity(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), AddRepairActivity.class), 2000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_repair_add;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {

        mTvTitle.setText("报修");
        mTvAction.setText("提交");

        // Order matters: index 0 is the voice page and index 1 the text page, and both
        // getPageTitle and onClick assume this.
        mFragments.add(new RepairVoiceFragment());
        mFragments.add(new RepairWordsFragment());

        mPagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), mFragments) {
            @Override
            public CharSequence getPageTitle(int position) {

                if (position == 0) {
                    return "语音报修";
                } else if (position == 1) {
                    return "文字报修";
                }

                // Any position other than 0 or 1 falls back to the voice title; with two fragments
                // this case is not reached.
                return "语音报修";

            }
        };

        mVp.setAdapter(mPagerAdapter);
        // With two pages, a limit of 1 keeps both fragments created at once, so neither is torn
        // down when the user switches tabs.
        mVp.setOffscreenPageLimit(1);
        mTab.setupWithViewPager(mVp);

        //设置指示器间距
        mTab.post(() -> setIndicator(mTab, 10, 10));

    }

    /**
     * 设置指示器间距
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private mTabStrip field. getDeclaredField looks only at the exact
        // runtime class, so a subclass of TabLayout, or a TabLayout without that field, ends in
        // the early return below.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Without the field the tabs keep their default spacing.
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display density; for example, 10 dip at density
        // 2.0 gives 20 px, and the int cast drops fractions.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        int count = llTab.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = llTab.getChildAt(i);
            // Each tab gets a fixed 40 px horizontal padding whatever the arguments. It also gets
            // wrap-content width so it sizes to its text, full height, and the converted margins
            // on both sides.
            child.setPadding(40, 0, 40, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtn:
                // Submit goes to the listener of the visible page: index 0 is voice, anything else
                // is text.
                if (mVp.getCurrentItem() == 0) {
                    mIVoiceListener.onVoice();
                } else {
                    mIWordsListener.onWords();
                }
                break;
        }

    }
}
