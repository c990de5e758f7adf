/*
 * Lists ApproveEvent records one page at a time, with pull-to-refresh and a load-more footer.
 * onRefresh restarts at page 1, and the footer's listener goes through loadData for later pages.
 * Each request goes through ApprovePresenter with "0" as the third argument, and the answer
 * arrives in onGetListSuccess or onGetListFail. The success path filters rows by mState and
 * decides from the raw reply size whether to advance mPageIndex or stop paging.
 */
package com.midenor.hang.admin.ui.fragment.approve;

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
import com.midenor.hang.admin.bean.ApproveEvent;
import com.midenor.hang.admin.presenter.ApprovePresenter;
import com.midenor.hang.admin.ui.adapter.ApproveSuppleAdapter;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApproveView;

import java.util.ArrayList;
import java.util.List;

public class ApproveSuppleFragment extends BasePageFragment<ApprovePresenter>  implements SwipeRefreshLayout.OnRefreshListener,IApproveView<ApproveEvent>{
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ApproveSuppleAdapter mSuppleAdapter;
    /**
     * The presenter is created in getContentViewId, and onRefresh and loadData call through this
     * field.
     */
    private ApprovePresenter mPresenter;
    private LoadMoreAdapter mLoadMoreWrapper;
    private int mPageIndex = 1 ;
    /**
     * A reply of 25 raw items counts as a full page even if few pass the filter, while 24 ends
     * paging.
     */
    private static final int PAGESIZE = 25;
    /**
     * This stays null until the footer first calls loadData, hence the null checks.
     */
    private LoadMoreAdapter.Enabled mLoadMoreEnabled;
    private int mState;
    private ArrayList<ApproveEvent> mList;

    public static ApproveSuppleFragment newInstance(int state){
        Bundle bundle = new Bundle();
        bundle.putInt("state",state);
        ApproveSuppleFragment fragment = new ApproveSuppleFragment();
        fragment.setArguments(bundle);
        fragment.mState = state;
        return fragment;
    }

    @Override
    public String getTitle() {
        return mState==1?"已审批":"未审批";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the arguments have no state, it falls back to 1, which gives the non-zero-status
        // list.
        mState = getArguments().getInt("state",1);
    }

    @Override
    public int getContentViewId() {
        mPresenter = new ApprovePresenter(this);
        return R.layout.fragment_approve_supple;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mSuppleAdapter = new ApproveSuppleAdapter(this,mState);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mSuppleAdapter);
        mSuppleAdapter.setConfirmState(mState);
        // The load-more wrapper goes onto the same RecyclerView, and its listener passes the
        // Enabled handle into loadData.
        mLoadMoreWrapper = LoadMoreWrapper.with(mSuppleAdapter)
                .setFooterView(R.layout.item_load_more)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true) // 开启加载更多功能
                .setShowNoMoreEnabled(true) // 设置自动显示没有更多数据布局的功能
                .setListener(enabled -> loadData(enabled))
                .into(mRecyclerView);

    }
    @Override
    public void fetchData() {
        onRefresh();
    }

    @Override
    public boolean prepareFetchData() {
        return super.prepareFetchData(true);
    }

    @Override
    public void onRefresh() {
        // Setting page 1 makes onGetListSuccess replace the rows instead of appending them.
        mPageIndex = 1;
        mPresenter.postshenpiList(mPageIndex+"",PAGESIZE+"",0+"",999+"");
    }
    private void loadData(LoadMoreAdapter.Enabled enabled){
        if(enabled!=null){
            mLoadMoreEnabled = enabled;
        }
        // While still on page 1, a footer trigger is dropped and load-more is switched off, since
        // onRefresh already requested that page.
        if(1 == mPageIndex && enabled != null)mLoadMoreEnabled.setLoadMoreEnabled(false);
        if(1 == mPageIndex && enabled != null) return;
        mPresenter.postshenpiList(mPageIndex+"",PAGESIZE+"",0+"",999+"");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code that returns RESULT_OK reloads from page 1.
        if(resultCode==Activity.RESULT_OK){
            onRefresh();
        }
    }

    @Override
    public void onGetListSuccess(List<ApproveEvent> list) {
        mRefreshLayout.setRefreshing(false);//隐藏下拉刷新视图
        if(mList==null){
            mList = new ArrayList<>();
        }
        mList.clear();
        // State 0 keeps only status 0, and any other state keeps non-zero statuses; mList holds
        // just this reply's matches.
        for(ApproveEvent suppleEvent : list){
            if(mState==0){
                if(suppleEvent.getStatus() == 0){
                    mList.add(suppleEvent);
                }
            }else{
                if(suppleEvent.getStatus() != 0){
                    mList.add(suppleEvent);
                }
            }
        }
        if(1 == mPageIndex){
            mSuppleAdapter.refresh(mList);
        }else{
            mSuppleAdapter.addList(mList);
        }
        // On a short first page the wrapper stops loading, and the item past the last row is
        // redrawn so the no-more footer shows.
        if(list.size()<PAGESIZE && 1 == mPageIndex){
            //首页不足一页时关闭加载更多
            mLoadMoreWrapper.setLoadMoreEnabled(false);
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
            mSuppleAdapter.notifyItemChanged(mSuppleAdapter.getItemCount());
            if(mLoadMoreEnabled!=null)mLoadMoreEnabled.setLoadMoreEnabled(false);
        }else if(list.size()<PAGESIZE){
            if(mLoadMoreEnabled!=null)mLoadMoreEnabled.setLoadMoreEnabled(false);
            mSuppleAdapter.notifyItemChanged(mSuppleAdapter.getItemCount());
            if(mLoadMoreEnabled!=null)mLoadMoreWrapper.setShowNoMoreEnabled(true);
        }else{
            // Only a full page advances the index, so the next footer request gets the following
            // page.
            mPageIndex++;
            if(mLoadMoreEnabled!=null)mLoadMoreEnabled.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onGetListFail(String msg, int code) {
        mRefreshLayout.setRefreshing(false);
        // The failed footer is shown and mPageIndex stays the same, so a retry repeats that page.
        mLoadMoreWrapper.setLoadFailed(true);
        if(mLoadMoreEnabled != null)mLoadMoreEnabled.setLoadMoreEnabled(false);
        ToastUtil.showLongToast(msg);

    }

    /**
     * Approval results are ignored here, and both approval callbacks are empty.
     */
    @Override
    public void onApproverSuccess(boolean isSuccess) {
    }

    @Override
    public void onApproverFail(String msg, int code) {

    }
}
