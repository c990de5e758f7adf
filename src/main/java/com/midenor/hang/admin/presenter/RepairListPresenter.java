/*
 * Loads one page of repair orders filtered by status, subject, time and the current user's role,
 * and hands the list to an IRepairListView. It extends SubjectPresenter, so the same view also
 * receives subject loading. onDestroy here disposes the list request, drops its own view
 * reference, then runs SubjectPresenter's onDestroy to dispose the subject request.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.bean.RepairEvent;
import com.midenor.hang.admin.bean.RepairListParams;
import com.midenor.hang.admin.model.RepairListModel;
import com.midenor.hang.admin.view.IRepairListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 报修列表页
 */
public class RepairListPresenter extends SubjectPresenter{
    private RepairListModel mModel;
    private IRepairListView mView;
    private Disposable mSubscribe;

    public RepairListPresenter(IRepairListView view) {
        super(view);
        mView = view;
        mModel = new RepairListModel();
    }


    /**
     * 获取报修单集合
     * @param status   状态
     * @param role    用户角色
     * @param subject   主题
     */
    public void getRepairList(int pageIndex,int pageSize,int status,int role,String subject,String time) {

        RepairListParams params = new RepairListParams();
        params.createtime = time;
        params.subject = subject;
        params.Status =status;
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        // The dialog goes up before the account check, so the no-account branch must hide it
        // again.
        mView.showProgressDialog();

        AccountInfo info = ToiletAdminApp.getInstance().getAccount();
        if (info == null) {
            mView.hideProgressDialog();
            return;
        }
        // Role 0 puts the account id in userid and role 1 puts it in repairman; any other role,
        // such as 2, sets neither field, so no user id is added to the request.
        if (role==0) {
            params.userid = info.numberData.getId();
        }
        if (1 == role) {
            params.repairman = info.numberData.getId();
        }
        String userid = info.numberData.getId();

        mSubscribe = mModel.getRepairList(params).compose(mView.bindToLife())
                .doAfterNext(repairEvents -> {
                    mView.hideProgressDialog();
                }).doOnError(throwable -> {
                    mView.hideProgressDialog();
                }).subscribe(new Consumer<List<RepairEvent>>() {
                    @Override
                    public void accept(List<RepairEvent> list) throws Exception {
                        mView.getRepairListSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures always report code -1 with the error message.
                        mView.getRepairListFailure(-1,throwable.getMessage());

                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        if (mView !=null) {
            mView = null;
        }
        super.onDestroy();
    }
}
