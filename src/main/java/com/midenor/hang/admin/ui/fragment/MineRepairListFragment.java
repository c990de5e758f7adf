/*
 * Lists repair events for one status in a paged, pull-to-refresh list. The status comes from
 * newInstance and is read back from the arguments in onAttach; it picks the tab title and is sent
 * with every request. onRefresh and the load-more wrapper's listener both call
 * RepairListPresenter.getRepairList with mPageIndex and a page size of 10. The presenter answers
 * through getRepairListSuccess or getRepairListFailure, which replace or append rows, advance the
 * page and turn load-more on or off. The fourth request argument is 1 for a repair worker and 0
 * for anyone else.
 */
package com.midenor.hang.admin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BasePageFragment;
import com.midenor.hang.admin.bean.RepairEvent;
import com.midenor.hang.admin.bean.Subject;
import com.midenor.hang.admin.presenter.RepairListPresenter;
import com.midenor.hang.admin.ui.adapter.RepairAdminAdapter;
import com.midenor.hang.admin.utils.RolesUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IRepairListView;

import java.util.List;

public class MineRepairListFragment extends BasePageFragment<RepairListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, IRepairListView {



    /**
     * A page with exactly this many items means more may follow; fewer means paging ends.
     */
    private static final int PAGESIZE = 10;
    /**
     * One-based page to request next; refresh resets it to 1, and it rises only after a full page
     * arrives.
     */
    private int mPageIndex = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private RepairAdminAdapter mRepairAdapter;
    private LoadMoreAdapter mLoadMoreWrapper;
    /**
     * Handle passed in by the load-more listener; it stays null until that listener first fires,
     * and the callbacks use it to toggle further loading.
     */
    private LoadMoreAdapter.Enabled mLoadMoreEnabled;
    private int mStatus;

    public static MineRepairListFragment newInstance(int status) {

        Bundle args = new Bundle();
        args.putInt("status", status);
        MineRepairListFragment fragment = new MineRepairListFragment();
        fragment.setArguments(args);
        // The field is set directly as well as through the arguments, so getTitle can read it
        // before onAttach runs.
        fragment.mStatus =status;
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the status back from the arguments, which are restored when the fragment is
        // re-created while plain fields are not.
        mStatus = getArguments().getInt("status");
    }

    @Override
    public int getContentViewId() {
        // The presenter is created here, so mPresenter exists only after the content view id has
        // been requested.
        mPresenter = new RepairListPresenter(this);
        return R.layout.fragment_mine_repair;
    }


    @Override
    public String getTitle() {
        // For example, status 2 yields the in-repair title "维修中"; any status outside 0 to 3 yields
        // an empty title.
        switch (mStatus) {
            case 0:
                return "待维修";
            case 1:
                return "待确认";
            case 2:
                return "维修中";
            case 3:
                return "维修完成";
            default:
                return "";
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRepairAdapter = new RepairAdminAdapter(this);
        mRecyclerView.setAdapter(mRepairAdapter);

        // Wraps the repair adapter with footer layouts for the loading, no-more and failed states;
        // the listener fires when the footer comes into view.
        mLoadMoreWrapper = LoadMoreWrapper.with(mRepairAdapter)
                .setFooterView(R.layout.item_load_more)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setShowNoMoreEnabled(true)
                .setListener(enabled -> loadData(enabled))
                .into(mRecyclerView);
    }

    @Override
    public void fetchData() {
        // The first fetch is a refresh of page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        // Because mPageIndex is 1, getRepairListSuccess will replace the rows rather than append
        // them.
        mPresenter.getRepairList(mPageIndex, PAGESIZE, mStatus, RolesUtil.isRepairMan() ? 1 : 0, null, null);
    }

    private void loadData(LoadMoreAdapter.Enabled enabled) {

        if (enabled != null) {
            mLoadMoreEnabled = enabled;
        }

        // While still on page 1, a footer trigger only disables load-more and sends no request, so
        // page 1 is fetched only through onRefresh.
        if (1 == mPageIndex && enabled != null) {
            mLoadMoreEnabled.setLoadMoreEnabled(false);
        }
        // A request goes out for any later page, or when the method is called with null.
        if (1 != mPageIndex || enabled == null) {
            mPresenter.getRepairList(mPageIndex, PAGESIZE, mStatus, RolesUtil.isRepairMan()?1:0, null, null);
        }
    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void getRepairListSuccess(List<RepairEvent> repairEvents) {

        mRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list; every later page is appended to it.
        if (1 == mPageIndex) {
            mRepairAdapter.refresh(repairEvents);
        } else {
            mRepairAdapter.addList(repairEvents);
        }

        // Example: a first page of 7 items (below 10) means there is no more data, so load-more is
        // switched off and the no-more footer is shown.
        if (repairEvents.size() < PAGESIZE && 1 == mPageIndex) {
            mLoadMoreWrapper.setLoadMoreEnabled(false);
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
            mRepairAdapter.notifyItemChanged(mRepairAdapter.getItemCount());
            if (mLoadMoreEnabled != null) {
                mLoadMoreEnabled.setLoadMoreEnabled(false);
            }
        } else if (repairEvents.size() >= PAGESIZE) {
            mPageIndex++;
            if (mLoadMoreEnabled != null) {
                mLoadMoreEnabled.setLoadMoreEnabled(true);
            }
        } else {
            if (mLoadMoreEnabled != null) {
                mLoadMoreEnabled.setLoadMoreEnabled(false);
            }
            mRepairAdapter.notifyItemChanged(mRepairAdapter.getItemCount());
            if (null != mLoadMoreEnabled) {
                mLoadMoreWrapper.setShowNoMoreEnabled(true);
            }
        }
    }

    @Override
    public void getRepairListFailure(int statusCode, String msg) {

        mRefreshLayout.setRefreshing(false);
        // Shows the failed footer; mPageIndex is unchanged, so a retry asks for the same page
        // again.
        mLoadMoreWrapper.setLoadFailed(true);
        if (null != mLoadMoreEnabled) {
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
        }
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onSubjectSuccess(List<Subject.NumberDataBean> subJectList) {

    }

    @Override
    public void onSubjectFailure(int statusCode, String msg) {

    }
}
