/*
 * Shows approval records in a paged list with pull-to-refresh and a load-more footer. onRefresh
 * and fetchData ask the presenter for a page, and the presenter answers through
 * getApproveRecordSuccess or getApproveRecordFailure. mPageIndex is the shared state: when it is 1
 * the next result replaces the list, and a higher value means the result is appended. It only
 * advances when a full page of PAGESIZE rows arrives. mLoadMoreEnabled is the footer's toggle,
 * captured the first time the footer listener fires.
 */
package com.midenor.hang.admin.ui.activity.approve.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.ApproveRecord;
import com.midenor.hang.admin.presenter.ApproveRecordPresenter;
import com.midenor.hang.admin.ui.adapter.ApproveRecordAdapter;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApproveRecordView;

import java.util.List;

public class ApproveRecordActivity extends BaseActivity<ApproveRecordPresenter> implements SwipeRefreshLayout.OnRefreshListener, IApproveRecordView {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGESIZE =  20;
    private ApproveRecordAdapter mRecordAdapter;
    private LoadMoreAdapter.Enabled mLoadMoreEnabled;
    private LoadMoreAdapter mLoadMoreWrapper;
    /**
     * Page number sent with the next request; onRefresh resets it to 1.
     */
    private int mPageIndex = 1;
    private int mApproveType;

    public static void openActivity(Context context, int approveType) {
        Intent intent = new Intent(context, ApproveRecordActivity.class);
        intent.putExtra("approveType", approveType);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        // The presenter is created as a side effect of supplying the layout id; onRefresh and
        // fetchData rely on mPresenter being set.
        mPresenter = new ApproveRecordPresenter(this);
        return R.layout.activity_approval_record;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to -1 when started without openActivity's extra; the value is sent to the
        // presenter as a string.
        mApproveType = getIntent().getIntExtra("approveType", -1);
        mTitleCenter.setText("\u5ba1\u6279\u8bb0\u5f55");
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(manager);
        mRecordAdapter = new ApproveRecordAdapter(this);
        mRecyclerView.setAdapter(mRecordAdapter);
        mLoadMoreWrapper = LoadMoreWrapper.with(mRecordAdapter)
                .setFooterView(R.layout.item_load_more)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setShowNoMoreEnabled(true)
                .setListener(enabled -> fetchData(enabled))
                .into(mRecyclerView);
        // Loads page 1 straight away instead of waiting for a swipe.
        onRefresh();
    }

    @OnClick(R.id.leftBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.leftBtn) {
            onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        final String pageIndex = String.valueOf(mPageIndex);
        final String pageSize = String.valueOf(PAGESIZE);
        final String approveType = String.valueOf(mApproveType);
        mPresenter.getApproveRecordList(pageIndex, pageSize, approveType, String.valueOf(999));
    }

    /**
     * Footer callback. While mPageIndex is still 1 and the call comes from the footer, it only
     * turns load-more off and sends nothing, because page 1 is either in flight or came back
     * short. Once a full first page has moved the index to 2, the footer requests page 2, and so
     * on.
     */
    private void fetchData(LoadMoreAdapter.Enabled loadMoreEnabled) {
        if (loadMoreEnabled != null) {
            mLoadMoreEnabled = loadMoreEnabled;
        }
        if (1 == mPageIndex && loadMoreEnabled != null) {
            mLoadMoreEnabled.setLoadMoreEnabled(false);
        }
        if (1 == mPageIndex && loadMoreEnabled != null) return;
        final String pageIndex = String.valueOf(mPageIndex);
        final String pageSize = String.valueOf(PAGESIZE);
        final String approveType = String.valueOf(mApproveType);
        mPresenter.getApproveRecordList(pageIndex, pageSize, approveType, String.valueOf(999));
    }

    @Override
    public void getApproveRecordSuccess(List<ApproveRecord> approveRecordList) {
        mRefreshLayout.setRefreshing(false);
        if (1 == mPageIndex) {
            mRecordAdapter.refresh(approveRecordList);
        } else {
            mRecordAdapter.addList(approveRecordList);
        }
        // There are three outcomes. A short first page ends paging and shows the no-more footer. A
        // full page of 20 rows advances the index and re-enables load-more. A short later page,
        // say 7 rows on page 3, ends paging without changing the index.
        if (approveRecordList.size() < PAGESIZE && 1 == mPageIndex) {
            mLoadMoreWrapper.setLoadMoreEnabled(false);
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
            mRecordAdapter.notifyItemChanged(mRecordAdapter.getItemCount());
            if (mLoadMoreEnabled != null) {
                mLoadMoreEnabled.setLoadMoreEnabled(false);
            }
        } else if (approveRecordList.size() >= PAGESIZE) {
            mPageIndex++;
            if (mLoadMoreEnabled != null) {
                mLoadMoreEnabled.setLoadMoreEnabled(true);
            }
        } else {
            if (mLoadMoreEnabled != null) {
                mLoadMoreEnabled.setLoadMoreEnabled(false);
            }
            mRecordAdapter.notifyItemChanged(mRecordAdapter.getItemCount());
            if (mLoadMoreEnabled != null) {
                mLoadMoreWrapper.setShowNoMoreEnabled(true);
            }
        }
    }

    @Override
    public void getApproveRecordFailure(int code, String msg) {
        ToastUtil.showShortToast(msg);
        // The page index is left unchanged, so the next request asks for the same page again.
        mLoadMoreWrapper.setLoadFailed(true);
        if (mLoadMoreEnabled != null) {
            mLoadMoreEnabled.setLoadMoreEnabled(false);
        }
        mRefreshLayout.setRefreshing(false);
    }
}
