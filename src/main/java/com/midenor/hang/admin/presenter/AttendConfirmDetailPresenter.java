/*
 * Loads the attendance confirmation detail for one user and time, and submits a confirmation with
 * a check status, through AttendConfirmDetailModel. Results are reported to an
 * IAttendConfirmDetailView. Both methods show the progress dialog first, hide it after the first
 * item or on error, and store their subscription in the same mSubscribe field. onDestroy disposes
 * that subscription, then clears mView before the base teardown.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.AttendConfirmDetail;
import com.midenor.hang.admin.model.AttendConfirmDetailModel;
import com.midenor.hang.admin.view.IAttendConfirmDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AttendConfirmDetailPresenter extends BasePresenter {
    private IAttendConfirmDetailView mView;
    private AttendConfirmDetailModel mModel;
    private Disposable mSubscribe;

    public AttendConfirmDetailPresenter(IAttendConfirmDetailView view) {
        this.mView = view;
        this.mModel = new AttendConfirmDetailModel();
    }

    /**
     * userId is a long and applyTime a string, both passed unchanged. A null detail becomes
     * getAttendConfirmFailure(-1, "获取数据失败"). An error keeps the same code -1 but passes the
     * throwable's message.
     */
    public void getAttendConfirmDetailData(long userId, String applyTime) {
        mView.showProgressDialog();
        mSubscribe = mModel.getAttendDetailData(userId, applyTime)
                .compose(mView.<AttendConfirmDetail>bindToLife())
                .doAfterNext(new Consumer<AttendConfirmDetail>() {
                    @Override
                    public void accept(AttendConfirmDetail detail) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<AttendConfirmDetail>() {
                    @Override
                    public void accept(AttendConfirmDetail detail) throws Exception {
                        if (detail != null) {
                            mView.getAttendConfirmSuccess(detail);
                        } else {
                            mView.getAttendConfirmFailure(-1, "获取数据失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.getAttendConfirmFailure(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * checkstatus is an int, sent to the model as given along with userId and supplementTime.
     */
    public void attendConfirmed(long userId, String supplementTime, int checkstatus) {
        mView.showProgressDialog();
        mSubscribe = mModel.attendConfirmed(userId, supplementTime, checkstatus)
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
                        // The second argument is always null, and the String result is not read.
                        mView.attendConfirmSuccess(true, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed confirmation goes through getAttendConfirmFailure, the same
                        // callback as a failed load, with code -1. Only the fixed text "确认失败"
                        // tells the two apart.
                        mView.getAttendConfirmFailure(-1, "确认失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        // After this, the presenter no longer holds a reference to the view.
        if (mView != null) {
            mView = null;
        }
        super.onDestroy();
    }
}
