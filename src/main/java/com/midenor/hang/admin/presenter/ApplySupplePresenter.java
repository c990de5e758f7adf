/*
 * Submits a supplement application with image paths through ApplySuppleModel and reports the
 * outcome to an IApplySuppleView. The subscription is kept in mSubscribe so onDestroy can dispose
 * it before the base teardown.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.ApplySupple;
import com.midenor.hang.admin.model.ApplySuppleModel;
import com.midenor.hang.admin.view.IApplySuppleView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ApplySupplePresenter extends BasePresenter {
    private IApplySuppleView mView;
    private ApplySuppleModel mModel;
    private Disposable mSubscribe;

    public ApplySupplePresenter(IApplySuppleView view) {
        this.mView = view;
        this.mModel = new ApplySuppleModel();
    }

    /**
     * The dialog is only hidden in this chain, not shown. doAfterNext hides it after
     * onSubmitApplySuccess has run, and doOnError hides it before the failure consumer runs.
     */
    public void submitSuppleApply(ApplySupple apply,List<String> images) {
        mSubscribe = mModel.submitSuppleApply(apply,images)
                .compose(mView.<String>bindToLife())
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
                        // The failure code is always -100, and the message is the throwable's,
                        // which may be null.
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
