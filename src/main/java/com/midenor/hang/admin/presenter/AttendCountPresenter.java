/*
 * Fetches attendance counts for a date range from AttendCountModel and reports them to an
 * IAttendCountView. The dialog is shown before the request and hidden after the first item or on
 * error. The single subscription is disposed in onDestroy.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.AttendCount;
import com.midenor.hang.admin.model.AttendCountModel;
import com.midenor.hang.admin.view.IAttendCountView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AttendCountPresenter extends BasePresenter {
    private IAttendCountView mView;
    private AttendCountModel mModel;
    private Disposable mSubscribe;

    public AttendCountPresenter(IAttendCountView view) {
        this.mView = view;
        this.mModel = new AttendCountModel();
    }

    public void getAttendCountData(String startDate, String endDate) {
        mView.showProgressDialog();
        // Argument order is startDate first, then endDate, both as strings.
        mSubscribe = mModel.getAttendCountData(startDate, endDate)
                .compose(mView.<AttendCount>bindToLife())
                .doAfterNext(new Consumer<AttendCount>() {
                    // Because doAfterNext fires after the subscriber, the dialog is hidden only
                    // once the success callback or the null-case failure callback has run.
                    @Override
                    public void accept(AttendCount attendCount) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<AttendCount>() {
                    @Override
                    public void accept(AttendCount data) throws Exception {
                        // A null result and a request error both end in getAttendCountFailure(-1,
                        // "获取数据失败"). The view sees one fixed message either way, and the
                        // throwable's text is not passed on.
                        if (data != null) {
                            mView.getAttendCountSuccess(data);
                        } else {
                            mView.getAttendCountFailure(-1, "获取数据失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.getAttendCountFailure(-1, "获取数据失败");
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
