/*
 * Shows one paged list of attendance confirmation records, either unconfirmed or confirmed, chosen
 * by a state value fixed when the fragment is created. The first fetch and each swipe refresh
 * reset to page 1 and ask the presenter for a page, and the load-more footer asks for later pages.
 * The presenter answers through the success or failure callback. On success the rows are filtered
 * by state, then replace or extend the list, and the raw page size decides whether more pages
 * remain. Loaded rows are kept so a date filter can narrow them without a new request.
 */
package com.midenor.hang.admin.ui.fragment.attend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BasePageFragment;
import com.midenor.hang.admin.bean.AttendConfirmItem;
import com.midenor.hang.admin.presenter.AttendConfirmListPresenter;
import com.midenor.hang.admin.ui.adapter.AttendConfirmAdapter;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IAttendConfirmListView;

import java.util.ArrayList;
import java.util.List;

public class AttendConfirmedFragment extends BasePageFragment<AttendConfirmListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, IAttendConfirmListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;


    private List<AttendConfirmItem> mData;

    /**
     * 0 selects unconfirmed rows and 1 confirmed rows; it also picks the request status and the
     * tab title.
     */
    private int mState;
    private static final int PAGESIZE = 20;
    /**
     * 1-based page to request next; reset to 1 on refresh and advanced only after a full page
     * arrives.
     */
    private int mPageIndex = 1;

    private AttendConfirmAdapter mConfirmAdapter;
    private LoadMoreAdapter mLoadMoreWrapper;


    /**
     * The state goes both into the field and into the arguments, so onAttach can restore it when
     * the system recreates the fragment with a fresh field.
     */
    public static AttendConfirmedFragment newInstance(int state) {
        Bundle bundle = new Bundle();

        bundle.putInt("state", state);
        AttendConfirmedFragment fragment = new AttendConfirmedFragment();
        fragment.setArguments(bundle);
        fragment.mState = state;
        return fragment;
    }

    @Override
    public String getTitle() {
        return mState == 1 ? "已确认" : "未确认";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Falls back to 1 when the key is absent; the arguments bundle itself must exist, as set
        // by newInstance.
        mState = bundle.getInt("state", 1);
    }

    @Override
    public int getContentViewId() {
        mPresenter = new AttendConfirmListPresenter(this);
        return R.layout.fragment_attend_confirm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mConfirmAdapter = new AttendConfirmAdapter(this);

        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mConfirmAdapter);


        // Wraps the list adapter with a load-more footer whose callback goes to loadData, along
        // with a handle for switching load-more on and off.
        mLoadMoreWrapper = LoadMoreWrapper.with(mConfirmAdapter)
                .setFooterView(R.layout.item_load_more)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setShowNoMoreEnabled(true)
                .setListener(enable -> loadData(enable))
                .into(mRecyclerView);
    }

    @Override
    public void fetchData() {

        onRefresh();
    }


    @Override
    public void onRefresh() {
        mPageIndex = 1;
        // Status sent to the server is 0 for unconfirmed and 3 for every other state.
        mPresenter.getAttendConfirmList(mPageIndex, PAGESIZE,
                0 == mState ? 0 : 3);
    }


    /**
     * Handle from the load-more callback, kept so the success and failure callbacks can switch
     * load-more; null until the footer first calls back.
     */
    private LoadMoreAdapter.Enabled mLoadMoreEnabled;


    /**
     * While the page is still 1, the first page is onRefresh's job, so a footer call then only
     * disables load-more and requests nothing. After a full first page mPageIndex is 2, so the
     * next footer call fetches page 2.
     */
    private void loadData(LoadMoreAdapter.Enabled enabled) {
        if (enabled != null) {
            mLoadMoreEnabled = enabled;
        }
        if (1 == mPageIndex && enabled != null) {
            mLoadMoreEnabled.setLoadMoreEnabled(false);
        }

        if (1 == mPageIndex && enabled != null) {
            return;
        }
        mPresenter.getAttendConfirmList(mPageIndex, PAGESIZE, 0 == mState ? 0 : 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void getAttendConfirmSuccess(List<AttendConfirmItem> datas) {
        mRefreshLayout.setRefreshing(false);
        List<AttendConfirmItem> items = new ArrayList<>();

        // State 0 keeps IsConfirm 0, state 1 keeps IsConfirm 1 or 2, and any other state keeps
        // nothing.
        for (AttendConfirmItem item : datas) {
            if (mState == 0 && item.IsConfirm == 0) { //未确认
                items.add(item);
            }
            if (1 == mState && (1 == item.IsConfirm || 2 == item.IsConfirm)) { //已确认
                items.add(item);
            }
        }

        // Page 1 replaces both the kept list and the adapter contents; later pages append to both.
        if (1 == mPageIndex) {
            mData = items;
            mConfirmAdapter.refresh(items);
        } else {
            if (null == mData) {
                mData = new ArrayList<>();
            }
            mData.addAll(items);
            mConfirmAdapter.addList(items);
        }
        // Paging uses the page size before filtering. With 20 per page: 12 rows on page 1 end
        // paging and show the no-more footer, 20 rows advance the page index, and 12 rows on a
        // later page end paging.
        if (datas.size() < PAGESIZE && 1 == mPageIndex) { //第一次最后一页
            mLoadMoreWrapper.setLoadMoreEnabled(false);
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
            mConfirmAdapter.notifyItemChanged(mConfirmAdapter.getItemCount());
            if (mLoadMoreEnabled != null)
                mLoadMoreEnabled.setLoadMoreEnabled(false);
        } else if (datas.size() >= PAGESIZE) {//不是最后一页
            mPageIndex++;
            if (mLoadMoreEnabled != null)
                mLoadMoreEnabled.setLoadMoreEnabled(true);
        } else {
            if (mLoadMoreEnabled != null)
                mLoadMoreEnabled.setLoadMoreEnabled(false);
            mConfirmAdapter.notifyItemChanged(mConfirmAdapter.getItemCount());
            if (mLoadMoreEnabled != null) {
                mLoadMoreWrapper.setShowNoMoreEnabled(true);
            }
        }

    }

    @Override
    public void getAttendConfirmFailure(int code, String msg) {
        mRefreshLayout.setRefreshing(false);
        // Shows the load-failed footer and stops further automatic loading.
        mLoadMoreWrapper.setLoadFailed(true);
        if (mLoadMoreEnabled != null)
            mLoadMoreEnabled.setLoadMoreEnabled(false);
        ToastUtil.showShortToast(msg);
    }


    /**
     * Keeps rows whose nowdate, parsed by DateUtil.formatDateArr, matches date in its first three
     * elements. Only the adapter is refreshed and mData keeps every loaded row, so each new filter
     * starts from the full set.
     */
    public void filterDate(int[] date) {
        if (mConfirmAdapter == null) {
            return;
        }
        List<AttendConfirmItem> newList = new ArrayList<>();

        // With nothing loaded, the adapter is left as it is.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        for (AttendConfirmItem item : mData) {
            int[] arr = DateUtil.formatDateArr(item.nowdate);
            if (date[0] == arr[0] && date[1] == arr[1] && date[2] == arr[2]) {
                newList.add(item);
            }
        }
        mConfirmAdapter.refresh(newList);
    }


}
