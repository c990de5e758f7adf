/*
 * Hosts the app's three main pages in a non-swipeable pager driven by a bottom navigation bar, and
 * checks for a newer app version on start. A tab tap sets the pager page, and the pager's
 * page-change callback then moves the bar's checked state, so the two stay in step through
 * mMenuItem. On create it asks for location, storage and camera permissions and starts location
 * updates from the granted callback; onDestroy stops them. The presenter reports the server
 * version to onVersionResult, which opens the update dialog when that version is newer than the
 * installed one.
 */
package com.midenor.hang.admin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.BindView;

import com.elvelio.checkupdatelibrary.Q;
import com.elvelio.checkupdatelibrary.callback.DownloadCallback;
import com.elvelio.checkupdatelibrary.callback.StringCallback;
import com.elvelio.checkupdatelibrary.utils.AppUtil;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.base.BaseFragment;
import com.midenor.hang.admin.bean.AppBaseInfo;
import com.midenor.hang.admin.bean.AppVersion;
import com.midenor.hang.admin.presenter.AppBaseInfoPresenter;
import com.midenor.hang.admin.ui.adapter.ViewPagerAdapter;
import com.midenor.hang.admin.ui.fragment.IntellToiletFragment;
import com.midenor.hang.admin.ui.fragment.PersonalInfoFragment;
import com.midenor.hang.admin.ui.fragment.RepairAdminFragment;
import com.midenor.hang.admin.ui.widge.NoScrollViewPager;
import com.midenor.hang.admin.utils.AppUpdateUtil;
import com.midenor.hang.admin.utils.BottomNavigationViewHelper;
import com.midenor.hang.admin.utils.LocationUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IAppBaseInfoView;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<AppBaseInfoPresenter> implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener
        , StringCallback, DownloadCallback, IAppBaseInfoView {


    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView mBottomNavigationView;
    /**
     * Last checked bottom-bar item, set by a tap or by onPageSelected so the next page change can
     * uncheck it.
     */
    private MenuItem mMenuItem;
    private List<BaseFragment> mFragments;

    private ViewPagerAdapter mFragmentAdapter;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long mLastClickTime;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Location updates start only inside the granted callback and are stopped again in
        // onDestroy.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> LocationUtil.getInstance().startLocation())
                .start();

    }

    @Override
    public int getContentViewId() {
        // initView calls mPresenter.getVersionInfo(), so the presenter has to exist before
        // initView runs; it is created here, while the layout id is fetched.
        mPresenter = new AppBaseInfoPresenter(this);

        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        mPresenter.getVersionInfo();
        mFragments = new ArrayList<>();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        mFragmentAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.addOnPageChangeListener(this);
        // Page order must match the bottom menu order: onNavigationItemSelected maps home,
        // dashboard and notifications to pages 0, 1 and 2, and onPageSelected checks the menu item
        // at the page index.
        mFragments.add(IntellToiletFragment.newInstance());
        mFragments.add(RepairAdminFragment.newInstance());

        mFragments.add(PersonalInfoFragment.newInstance());
        mViewPager.setAdapter(mFragmentAdapter);
        // Swiping is turned off, so pages change only through the bottom bar.
        mViewPager.setNoScroll(true);
        mFragmentAdapter.setList(mFragments);

        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        this.mMenuItem = item;
        switch (item.getItemId()) {
            case R.id.navigation_home:
                mViewPager.setCurrentItem(0);

                return true;
            case R.id.navigation_dashboard:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.navigation_notifications:
                mViewPager.setCurrentItem(2);
                return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On the first page change no item is stored yet, so the first menu item is unchecked
        // instead. Example: tapping the third tab stores it in mMenuItem and moves the pager to 2;
        // here that stored item is unchecked, then menu item 2 is fetched and checked.
        if (mMenuItem != null) {
            mMenuItem.setChecked(false);
        } else {
            mBottomNavigationView.getMenu().getItem(0).setChecked(false);
        }
        mMenuItem = mBottomNavigationView.getMenu().getItem(position);
        mMenuItem.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at 10000 ms shows the hint and records
        // 10000; a press at 11500 ms is 1500 ms later and calls clearAll, while one at 12500 ms
        // shows the hint again.
        if (System.currentTimeMillis() - mLastClickTime > 2000) {
            ToastUtil.showLongToast("再按一次退出应用");
            mLastClickTime = System.currentTimeMillis();
        } else {
            clearAll();
        }
    }

    @Override
    protected void onDestroy() {
        LocationUtil.getInstance().stopLocation();
        super.onDestroy();
    }

    @Override
    public void onSuccess(List<AppBaseInfo.NumberDataBean> list) {

    }

    @Override
    public void onVersionResult(int code, AppVersion data) {
        // data.Name is compared as a number with the installed version code: a server value of 5
        // over an installed 4 opens the update dialog with data.Url, while an equal or lower value
        // does nothing.
        if (data.Name > AppUtil.getVersionCode(this)) {
            Q.show(this, AppUpdateUtil.generateOption(this, data.Url));
        }
    }

    /**
     * A failed version request shows no message and no update dialog.
     */
    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public void downloadProgress(long currentSize, long totalSize) {

    }

    @Override
    public void downloadSuccess(File apkFile) {

    }

    @Override
    public void checkUpdateStart() {

    }

    @Override
    public void checkUpdateSuccess(String json) {

    }

    @Override
    public void checkUpdateFailure(Throwable throwable) {

    }

    @Override
    public void checkUpdateFinish() {

    }
}
