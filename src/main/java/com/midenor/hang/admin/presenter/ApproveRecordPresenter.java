/*
 * Requests a page of approval records from ApproveRecordModel and reports it to an
 * IApproveRecordView. The progress dialog is shown before the request and hidden after the result
 * or on error. One Disposable is held and replaced on every call.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.ApproveRecord;
import com.midenor.hang.admin.model.ApproveRecordModel;
import com.midenor.hang.admin.view.IApproveRecordView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads one page of approval records. The model already delivers a parsed List<ApproveRecord>.
 */
public class ApproveRecordPresenter extends BasePresenter {
    private IApproveRecordView mView;
    private ApproveRecordModel mModel;
    private Disposable mSubscribe;

    public ApproveRecordPresenter(IApproveRecordView view) {
        this.mView = view;
        this.mModel = new ApproveRecordModel();
    }

    /**
     * All four parameters are strings handed to the model unchanged.
     */
    public void getApproveRecordList(String pageIndex, String pageSize, String approveType, String status) {
        // A request still pending is dropped first, so a later page cannot answer after a refresh
        // has asked for page 1 again.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        mView.showProgressDialog();
        mSubscribe = mModel.getApproveRecordList(pageIndex, pageSize, approveType, status)
                .compose(mView.<List<ApproveRecord>>bindToLife())
                .doAfterNext(new Consumer<List<ApproveRecord>>() {
                    @Override
                    public void accept(List<ApproveRecord> beans) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<List<ApproveRecord>>() {
                    @Override
                    public void accept(List<ApproveRecord> beans) throws Exception {
                        // Both null and an empty list become getApproveRecordFailure(0, "暂无数据").
                        // For example, asking for page 3 of a list that has only 2 pages reports
                        // code 0 rather than an empty success.
                        if (beans != null && beans.size() > 0) {
                            mView.getApproveRecordSuccess(beans);
                        } else {
                            mView.getApproveRecordFailure(0, "暂无数据");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable's message is dropped, so every request error shows the
                        // same fixed text with code -1.
                        mView.getApproveRecordFailure(-1, "获取数据失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Only the latest request can still be pending; each call disposes the one before.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }
}
