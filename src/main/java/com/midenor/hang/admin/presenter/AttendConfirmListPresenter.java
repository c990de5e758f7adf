package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.AttendConfirmItem;
import com.midenor.hang.admin.model.AttendConfirmListModel;
import com.midenor.hang.admin.view.IAttendConfirmListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @describe 考勤确认-列表
 */

public class AttendConfirmListPresenter extends BasePresenter<IAttendConfirmListView> {
    /**
     * The generic BasePresenter<IAttendConfirmListView> supplies mView, so this class declares
     * only the model and its Disposable.
     */
    private AttendConfirmListModel mModel;
    private Disposable mSubscribe;

    public AttendConfirmListPresenter(IAttendConfirmListView view) {
        this.mView = view;
        this.mModel = new AttendConfirmListModel();
    }

    /**
     * pageIndex, pageSize and status are ints here and are handed to the model unchanged. The
     * dialog is shown before the request starts. A request still pending is dropped first, so a
     * later page cannot answer after a refresh has asked for page 1 again.
     */
    public void getAttendConfirmList(int pageIndex, int pageSize, int status) {

        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        mView.showProgressDialog();
        mSubscribe = mModel.getAttendConfirmList(pageIndex, pageSize, status)
                .compose(mView.<List<AttendConfirmItem>>bindToLife())
                .doAfterNext(new Consumer<List<AttendConfirmItem>>() {
                    @Override
                    public void accept(List<AttendConfirmItem> beans) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<List<AttendConfirmItem>>() {
                    @Override
                    public void accept(List<AttendConfirmItem> beans) throws Exception {
                        // An empty page still goes to success, which empties the list once its
                        // last day is confirmed.
                        if (beans == null) {
                            mView.getAttendConfirmFailure(0, "暂无数据");
                        } else {
                            mView.getAttendConfirmSuccess(beans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors report code -1 with the throwable's message.
                        mView.getAttendConfirmFailure(-1, throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mSubscribe != null) {
            // Only the latest page request can still be pending; each call disposes the one before.
            mSubscribe.dispose();
        }
        super.onDestroy();
    }
}
