/*
 * Runs the repair-management list screen: it loads repair records page by page and filters them by
 * status, subject and date. The presenter created in getContentViewId fetches pages and calls back
 * getRepairListSuccess or getRepairListFailure. Pull-to-refresh, the filter pop-ups, the calendar
 * dialog and the load-more footer all set mPageIndex, mRepairStatus, mRepairSubject and
 * mRepairDate, then call fetchData. A success at page 1 replaces the list, and any later page is
 * appended. The page counter only moves forward after a full page arrives.
 */
package com.midenor.hang.admin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BasePageFragment;
import com.midenor.hang.admin.bean.RepairEvent;
import com.midenor.hang.admin.bean.Subject;
import com.midenor.hang.admin.presenter.RepairListPresenter;
import com.midenor.hang.admin.ui.activity.repair.AddRepairActivity;
import com.midenor.hang.admin.ui.adapter.RepairAdminAdapter;
import com.midenor.hang.admin.ui.dialog.CalendarDialog;
import com.midenor.hang.admin.ui.dialog.FilterPopupwindow;
import com.midenor.hang.admin.utils.DialogUtil;
import com.midenor.hang.admin.utils.RolesUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IRepairListView;

import java.util.List;

/**
 * 维修管理
 */
public class RepairAdminFragment extends BasePageFragment<RepairListPresenter> implements SwipeRefreshLayout.OnRefreshListener, IRepairListView, CalendarDialog.OnDateSelectedListener {
    /**
     * Request codes that onActivityResult checks before reloading the list.
     */
    public static final int REQUEST_ADD_REPAIR = 2000;
    public static final int REQUEST_UPDATE = 2020;
    /**
     * Rows asked for per page, and also the threshold that decides whether another page may exist.
     */
    private static final int PAGESIZE = 20;
    @BindView(R.id.leftBtn)
    TextView mTitleLeft;
    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.rightBtn)
    TextView mTitleRight;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.searchValue)
    EditText mSearchValue;
    @BindView(R.id.repairStatusTab)
    TextView mRepairStatusTab;
    @BindView(R.id.repairSubjectTab)
    TextView mRepairSubjectTab;
    @BindView(R.id.repairDateTab)
    TextView mRepairDateTab;

    /**
     * One-based number of the next page to request; every filter change and refresh puts it back
     * to 1.
     */
    private int mPageIndex = 1;
    private RepairAdminAdapter mRepairAdapter;
    /**
     * Handle passed in by the load-more listener; it stays null until that listener first fires,
     * which is why every use is null-checked.
     */
    private LoadMoreAdapter.Enabled mLoadMoreEnabled;
    /**
     * 999 is the "all statuses" value, the same one the status filter sets for its first entry.
     */
    private int mRepairStatus = 999;//999：全部状态
    /**
     * "全部" is the "all subjects" value; fetchData sends null instead of it.
     */
    private String mRepairSubject = "全部";
    private LoadMoreAdapter mLoadMoreWrapper;
    private FilterPopupwindow mSubjectWindow, mStatusWindow;
    private CalendarDialog mCalendarDialog;
    /**
     * Null means no date filter; onSelected sets it and onRefresh clears it.
     */
    private String mRepairDate;

    public static RepairAdminFragment newInstance() {
        Bundle bundle = new Bundle();
        RepairAdminFragment fragment = new RepairAdminFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // The presenter is created here, so it exists before any fetchData call; the subject list
        // is requested at the same time.
        mPresenter = new RepairListPresenter(this);
        mPresenter.subjects();
        return R.layout.fragment_repairinfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mCalendarDialog = new CalendarDialog();
        mCalendarDialog.setDateSelectedListener(this);

        mTitleCenter.setText("维修管理");
        mTitleLeft.setVisibility(View.GONE);
        mTitleRight.setBackgroundResource(R.mipmap.ic_add);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRepairAdapter = new RepairAdminAdapter(this);
        mRecyclerView.setAdapter(mRepairAdapter);
        // Wraps the adapter already set on the RecyclerView so the footer views and load-more
        // callbacks go through loadData.
        mLoadMoreWrapper = LoadMoreWrapper.with(mRepairAdapter)
                .setFooterView(R.layout.item_load_more)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setShowNoMoreEnabled(true)
                .setListener(enabled -> loadData(enabled)).into(mRecyclerView);
    }

    @Override
    public void fetchData() {
        // 拉取数据
        final String repairSubject = TextUtils.equals("全部", mRepairSubject) ? null : mRepairSubject;
        // The page and filters are read from the fields at call time, so callers must update them
        // before calling.
        mPresenter.getRepairList(mPageIndex, PAGESIZE, mRepairStatus, -1, repairSubject, mRepairDate);
    }

    @Override
    public void onRefresh() {
        // 刷新列表
        mPageIndex = 1;
        // Refresh puts the status, date and subject filters back to their "all" values as well as
        // resetting the page.
        mRepairStatus = 999;
        mRepairDate = null;
        mRepairSubject = "全部";
        mRepairDateTab.setText("日期");
        fetchData();
    }

    private void loadData(LoadMoreAdapter.Enabled loadMoreEnabled) {
        // 加载更多列表
        if (null != loadMoreEnabled) mLoadMoreEnabled = loadMoreEnabled;
        // A load-more trigger while still on page 1 does not fetch; it only disables the footer,
        // and the first page is left to the other callers of fetchData.
        if (1 == mPageIndex && null != loadMoreEnabled) mLoadMoreEnabled.setLoadMoreEnabled(false);
        if (1 == mPageIndex && null != loadMoreEnabled) return;
        fetchData();
    }

    @OnClick({R.id.rightBtn, R.id.searchDelete
            , R.id.repairStatusTab, R.id.repairSubjectTab, R.id.repairDateTab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightBtn:
                // If none of the three role checks passes, a toast appears instead of the add
                // screen.
                if (!RolesUtil.isAdmin() && !RolesUtil.isMonitor() && !RolesUtil.isCleaner()) {
                    ToastUtil.showShortToast("维修人员不能添加维修");
                } else {
                    AddRepairActivity.startActivity(this);
                }
                break;
            case R.id.searchDelete:
                mSearchValue.setText(null);
                break;
            case R.id.repairStatusTab: {
                mRepairStatusTab.setSelected(true);
                // Opening one filter closes the other, so at most one pop-up is showing at a time.
                if (null != mSubjectWindow) mSubjectWindow.dismiss();
                // The pop-up is built once and then reused; its default value is taken from
                // mRepairStatus only at that moment.
                if (null == mStatusWindow)
                    mStatusWindow = DialogUtil.createStatusDialog(getActivity())
                            .setDefaultValue(mRepairStatus)
                            .setDropView(mRepairStatusTab)
                            .setDismissListener(() -> mRepairStatusTab.setSelected(false))
                            .setFilterListener((value, position) -> {
                                // 第一项为全部，其余依次对应状态值
                                position = position - 1;
                                // Position 0 becomes -1 and maps to 999 (all); position 3 becomes
                                // status 2.
                                mRepairStatus = position < 0 ? 999 : position;
                                mPageIndex = 1;
                                fetchData();
                            });
                // Tapping the same tab again closes its open pop-up.
                if (mStatusWindow.isShowing()) mStatusWindow.dismiss();
                else
                    mStatusWindow.show();
            }
            break;
            case R.id.repairSubjectTab: {
                mRepairSubjectTab.setSelected(true);
                if (null != mStatusWindow) mStatusWindow.dismiss();
                if (null == mSubjectWindow)
                    mSubjectWindow = DialogUtil.createSubjectsDialog(getActivity())
                            .setDefaultValue(mRepairSubject)
                            .setDropView(mRepairSubjectTab)
                            .setDismissListener(() -> mRepairSubjectTab.setSelected(false))
                            .setFilterListener((value, position) -> {
                                // The selected value is stored as it is, so choosing "全部" again
                                // later turns into null in fetchData.
                                mRepairSubject = (String) value;
                                mPageIndex = 1;
                                fetchData();
                            });
                if (mSubjectWindow.isShowing()) mSubjectWindow.dismiss();
                else
                    mSubjectWindow.show();
            }
            break;
            case R.id.repairDateTab:
                if (null != mSubjectWindow) mSubjectWindow.dismiss();
                if (null != mStatusWindow) mStatusWindow.dismiss();
                mCalendarDialog.show(getChildFragmentManager(), "calendar");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both adding and updating a repair reload from page 1 with filters cleared.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_ADD_REPAIR) {
            // 刷新列表
            onRefresh();
        }
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_UPDATE) {
            // 刷新列表
            onRefresh();
        }
    }

    @Override
    public void getRepairListSuccess(List<RepairEvent> items) {
        // 维修列表数据
        mRefreshLayout.setRefreshing(false);
        // The page index still holds the page just requested, so 1 means a fresh list to replace
        // rather than append to.
        if (1 == mPageIndex) {
            mRepairAdapter.refresh(items);
        } else {
            mRepairAdapter.addList(items);
        }
        // Example: 7 rows on page 1 end paging and show the no-more footer; 20 rows take the next
        // branch.
        if (items.size() < PAGESIZE && 1 == mPageIndex) {
            mLoadMoreWrapper.setLoadMoreEnabled(false);
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
            mRepairAdapter.notifyItemChanged(mRepairAdapter.getItemCount());
            if (null != mLoadMoreEnabled) mLoadMoreEnabled.setLoadMoreEnabled(false);
        } else if (items.size() >= PAGESIZE) {
            // A full page suggests more rows exist: the index moves to the next page and load-more
            // is switched back on.
            mPageIndex++;
            if (null != mLoadMoreEnabled) mLoadMoreEnabled.setLoadMoreEnabled(true);
        } else {
            // A short page after page 1, for example 5 rows on page 3, marks the end of the list
            // and leaves mPageIndex unchanged.
            mRepairAdapter.notifyItemChanged(mRepairAdapter.getItemCount());
            if (null != mLoadMoreEnabled) mLoadMoreEnabled.setLoadMoreEnabled(false);
            if (null != mLoadMoreEnabled) mLoadMoreWrapper.setShowNoMoreEnabled(true);
        }
    }

    @Override
    public void getRepairListFailure(int errorCode, String message) {
        mRefreshLayout.setRefreshing(false);
        // Shows the failed-load footer and stops further automatic loading until something
        // re-enables it.
        mLoadMoreWrapper.setLoadFailed(true);
        if (null != mLoadMoreEnabled) mLoadMoreEnabled.setLoadMoreEnabled(false);
        ToastUtil.showShortToast(message);
    }

    @Override
    public void onSubjectSuccess(List<Subject.NumberDataBean> subjects) {
        // The subject list is saved as JSON under the key "subject".
        SpUtil.put("subject", new Gson().toJson(subjects));
    }

    @Override
    public void onSubjectFailure(int errorCode, String message) {

    }


    @Override
    public void onSelected(int[] selectedDate) {
        // Year, month and day are joined with hyphens and are not zero-padded, so a single-digit
        // month or day stays one digit.
        mRepairDate = String.format("%s-%s-%s", selectedDate[0], selectedDate[1], selectedDate[2]);
        mRepairDateTab.setText(mRepairDate);
        mPageIndex = 1;
        fetchData();
    }
}
