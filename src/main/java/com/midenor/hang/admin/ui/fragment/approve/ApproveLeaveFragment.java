/*
 * Shows a paged list of ApproveEvent records in a RecyclerView, with pull-to-refresh and a
 * load-more footer. onRefresh and loadData ask ApprovePresenter for page mPageIndex, and the
 * presenter answers through onGetListSuccess or onGetListFail. The success path keeps only events
 * whose status fits mState. It then replaces or extends the adapter rows and either advances
 * mPageIndex or turns off loading more. mPageIndex, mList and the captured load-more handle are
 * shared by these paths, and a refresh starts again from page 1.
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
import com.midenor.hang.admin.ui.adapter.ApproveLeaveAdapter;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IApproveView;

import java.util.ArrayList;
import java.util.List;

public class ApproveLeaveFragment extends BasePageFragment<ApprovePresenter> implements SwipeRefreshLayout.OnRefreshListener, IApproveView<ApproveEvent> {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ApproveLeaveAdapter mLeaveAdapter;
    /**
     * This wrapper is built in initView around mLeaveAdapter and drives the footer's loading,
     * no-more and failed states.
     */
    private LoadMoreAdapter mLoadMoreWrapper;
    /**
     * This is the next page to request; onRefresh resets it to 1, and it only goes up after a full
     * page arrives.
     */
    private int mPageIndex = 1 ;
    private static final int PAGESIZE = 20;
    /**
     * With 0, only events of status 0 are kept; any other value keeps non-zero statuses and also
     * changes the title.
     */
    private int mState;
    /**
     * This is the handle from the load-more listener; it stays null until the footer first fires,
     * so every use checks for null.
     */
    private LoadMoreAdapter.Enabled mLoadMoreEnabled;
    private ArrayList<ApproveEvent> mList;

    /**
     * The state is stored in the arguments and also set directly, so getTitle works before the
     * fragment is attached.
     */
    public static ApproveLeaveFragment newInstance(int state){
        Bundle bundle = new Bundle();
        bundle.putInt("state",state);
        ApproveLeaveFragment fragment = new ApproveLeaveFragment();
        fragment.setArguments(bundle);
        fragment.mState = state;
        return fragment;
    }

    @Override
    public String getTitle() {
        return mState==1?"已审批":"待审批";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The state is read back from the arguments, with 1 as the default, so a fragment
        // recreated by the system keeps its mode.
        mState = getArguments().getInt("state",1);
    }

    @Override
    public int getContentViewId() {
        // The presenter is created here, ahead of initView and any fetch, because every request
        // goes through mPresenter.
        mPresenter = new ApprovePresenter(this);
        return R.layout.fragment_approve_leave;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mLeaveAdapter = new ApproveLeaveAdapter(this,mState);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mLeaveAdapter);
        mLeaveAdapter.setConfirmState(mState);
        // The listener sends each footer request into loadData with the library's Enabled handle.
        mLoadMoreWrapper = LoadMoreWrapper.with(mLeaveAdapter)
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
        mPageIndex = 1;
        // The arguments go as strings: the page, PAGESIZE, then the fixed values "1" and "999".
        mPresenter.postshenpiList(mPageIndex+"",PAGESIZE+"",1+"",999+"");
    }
    private void loadData(LoadMoreAdapter.Enabled enabled){
        if(enabled!=null){
            mLoadMoreEnabled = enabled;
        }

        // On page 1 the request belongs to onRefresh, so a footer trigger only switches load-more
        // off and sends nothing; this avoids fetching page 1 twice.
        if(1 == mPageIndex && enabled != null)
            mLoadMoreEnabled.setLoadMoreEnabled(false);
        if(1 == mPageIndex && enabled != null) return;

        mPresenter.postshenpiList(mPageIndex+"",PAGESIZE+"",1+"",999+"");
    }
    @Override
    public void onGetListSuccess(List<ApproveEvent> list) {
        mRefreshLayout.setRefreshing(false);//隐藏下拉刷新视图
        if(mList==null){
            mList = new ArrayList<>();
        }
        mList.clear();
        // An empty filtered result still reaches refresh or addList.
        for(ApproveEvent leaveEvent : list){
            if(mState==0){
                if(leaveEvent.getStatus() != 0) continue;
                mList.add(leaveEvent);
            }else{
                if(leaveEvent.getStatus() != 0) mList.add(leaveEvent);
                else continue;
            }
        }
        if(1 == mPageIndex){
            mLeaveAdapter.refresh(mList);
        }else{
            mLeaveAdapter.addList(mList);
        }

        // This check counts the raw reply, not the filtered rows. With PAGESIZE 20, a reply of 20
        // with 3 matches counts as full and moves to page 2, while a reply of 12 ends paging.
        if(list.size()<PAGESIZE && 1 == mPageIndex){
            //首页不足一页时关闭加载更多
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
            mLoadMoreWrapper.setLoadMoreEnabled(false);
            // Position getItemCount() is one past the last data row, the footer's slot, so the
            // footer redraws.
            mLeaveAdapter.notifyItemChanged(mLeaveAdapter.getItemCount());

            if(mLoadMoreEnabled != null)mLoadMoreEnabled.setLoadMoreEnabled(false);
        }else if(list.size()<PAGESIZE){
            mLoadMoreWrapper.setLoadMoreEnabled(false);
            if(mLoadMoreEnabled!=null)mLoadMoreEnabled.setLoadMoreEnabled(false);
            mLeaveAdapter.notifyItemChanged(mLeaveAdapter.getItemCount());
            if(mLoadMoreEnabled!=null)mLoadMoreWrapper.setShowNoMoreEnabled(true);
        }else{
            mPageIndex++;
            if(mLoadMoreEnabled != null)mLoadMoreEnabled.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_OK){
            onRefresh();
        }
    }

    @Override
    public void onApproverSuccess(boolean isSuccess) {
    }

    @Override
    public void onGetListFail(String msg, int code) {
        // mPageIndex is unchanged, so a retry asks for the same page again.
        mRefreshLayout.setRefreshing(false);
        mLoadMoreWrapper.setLoadFailed(true);
        if(mLoadMoreEnabled != null)mLoadMoreEnabled.setLoadMoreEnabled(false);
        ToastUtil.showLongToast(msg);

    }

    @Override
    public void onApproverFail(String msg, int code) {

    }

}
