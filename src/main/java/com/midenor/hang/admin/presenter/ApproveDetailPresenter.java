/*
 * Loads one approval's detail and sends leave or supplement approval decisions through
 * ApproveDetailModel, reporting to an IApproveDetailView. Each method shows the progress dialog,
 * runs one request composed with the view's bindToLife, hides the dialog after the first item or
 * on error, and then calls a success or failure callback. All three methods write their
 * subscription to the single mSubscribe field, and onDestroy disposes whichever one is stored
 * there.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.ApproveAdd;
import com.midenor.hang.admin.bean.ApproveEvent;
import com.midenor.hang.admin.model.ApproveDetailModel;
import com.midenor.hang.admin.view.IApproveDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApproveDetailPresenter extends BasePresenter {
    private IApproveDetailView mView;
    private ApproveDetailModel mModel;
    private Disposable mSubscribe;

    public ApproveDetailPresenter(IApproveDetailView view) {
        this.mView = view;
        this.mModel = new ApproveDetailModel();
    }

    /**
     * approveId and approveType are ints passed to the model unchanged. A null event is reported
     * as getApproveDetailFailure(-1, "获取数据失败") instead of being handed to the view.
     */
    public void getApproveDetail(int approveId, int approveType) {

        mView.showProgressDialog();
        mSubscribe = mModel.getApproveDetail(approveId, approveType)
                .compose(mView.<ApproveEvent>bindToLife())
                .doAfterNext(new Consumer<ApproveEvent>() {
                    @Override
                    public void accept(ApproveEvent event) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<ApproveEvent>() {
                    @Override
                    public void accept(ApproveEvent event) throws Exception {
                        if (event == null) {
                            mView.getApproveDetailFailure(-1, "获取数据失败");
                        } else {
                            mView.getApproveDetailSuccess(event);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.getApproveDetailFailure(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * Id, status and userid are copied as given into a new ApproveAdd, which is what the model
     * receives. No value is checked or converted here.
     */
    public void exeLeaveApprove(String Id, String status, String userid) {
        mView.showProgressDialog();

        ApproveAdd add = new ApproveAdd();
        add.Id = Id;
        add.status = status;
        add.userid = userid;

        mSubscribe = mModel.exeLeaveApprove(add)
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
                        // The String result is not read, so any emission counts as an approved
                        // call.
                        mView.exeLeaveApproveSuccess();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.exeLeaveApproveFailure(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the same ApproveAdd as exeLeaveApprove but sends it through exeSuppleApprove. Results
     * are reported through the same exeLeaveApproveSuccess and exeLeaveApproveFailure callbacks.
     */
    public void exeSuppleApprove(String Id, String status, String userid) {
        mView.showProgressDialog();
        ApproveAdd add = new ApproveAdd();
        add.Id = Id;
        add.status = status;
        add.userid = userid;

        mSubscribe = mModel.exeSuppleApprove(add)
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
                        mView.exeLeaveApproveSuccess();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.exeLeaveApproveFailure(-1, throwable.getMessage());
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
