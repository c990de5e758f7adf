/*
 * Shows the repair list screen: a tab strip over a swipeable pager that holds four list fragments,
 * created with indexes 0 to 3. getContentViewId supplies the layout, and initView then fills the
 * bound views. It sets the title, styles the tabs and links them to the pager, then gives the
 * pager its fragments. The left title button goes back.
 */
package com.midenor.hang.admin.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.ui.adapter.ViewPagerAdapter;
import com.midenor.hang.admin.ui.fragment.MineRepairListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的维修
 */

public class MyRepairActivity extends BaseActivity {
	@BindView(R.id.tabLayout)
	TabLayout mTayLayout;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.centerBtn)
	TextView mTitleCenter;
	@BindView(R.id.rightBtn)
	TextView mTitleRight;
	private ViewPagerAdapter mConfirmPageAdapter;

	public static void openActivity(Context context) {
		Intent intent = new Intent(context, MyRepairActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_my_repair;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mTitleCenter.setText("我的维修");
		initTab();
		initContent();
	}

	private void initTab() {
		// Unselected tabs use a fixed gray and the selected tab uses the primary color, which the
		// indicator line below also uses.
		mTayLayout.setTabTextColors(Color.parseColor("#767676"), ContextCompat.getColor(this, R.color.colorPrimary));
		mTayLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));
		// The tabs are built from the pager's adapter and follow its current page, so the tab
		// count and order match the fragment list.
		mTayLayout.setupWithViewPager(mViewPager);
	}

	//初始化内容
	private void initContent() {
		// Order sets the page order: the fragment built with index 0 is the first tab, and so on
		// through index 3.
		List list = new ArrayList<>();
		list.add(MineRepairListFragment.newInstance(0));
		list.add(MineRepairListFragment.newInstance(1));
		list.add(MineRepairListFragment.newInstance(2));
		list.add(MineRepairListFragment.newInstance(3));
		mConfirmPageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mConfirmPageAdapter.setList(list);
		mViewPager.setAdapter(mConfirmPageAdapter);
		// A limit of 4 is more than the three neighbours four pages can have, so each page stays
		// in memory once it is created and is not rebuilt when tabs change.
		mViewPager.setOffscreenPageLimit(4);
	}

	@OnClick({R.id.leftBtn})
	public void onClick(View view) {
		if (view.getId() == R.id.leftBtn) {
			onBackPressed();
		}
	}
}
