/*
 * Submits a leave application with its image paths through ApplyLeaveModel and drives the progress
 * dialog and result callbacks of an IApplyLeaveView. The dialog is shown before the request starts
 * and is hidden after the first result or on error. The subscriber then reports
 * onSubmitApplySuccess or onSubmitApplyFailure.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.ApplyLeave;
import com.midenor.hang.admin.model.ApplyLeaveModel;
import com.midenor.hang.admin.view.IApplyLeaveView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ApplyLeavePresenter extends BasePresenter {
    private IApplyLeaveView mView;
    private ApplyLeaveModel mModel;
    private Disposable mSubscribe;
    private Disposable mApplyLeave;

    public ApplyLeavePresenter(IApplyLeaveView view) {
        this.mView = view;
        this.mModel = new ApplyLeaveModel();
    }

    public void submitLeaveApply(ApplyLeave leave, List<String> images) {
        mView.showProgressDialog();
        mApplyLeave = mModel.submitLeaveApply(leave, images)
                .compose(mView.bindToLife())
                .doAfterNext(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.onSubmitApplySuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The code is always -100, and the message comes straight from the
                        // throwable, so it may be null.
                        mView.onSubmitApplyFailure(-100, throwable.getMessage());
                    }
                });

    }

    @Override
    public void onDestroy() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }


}
