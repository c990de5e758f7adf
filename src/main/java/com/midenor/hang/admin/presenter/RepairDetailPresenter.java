/*
 * Drives one repair order's detail screen through RepairDetailModel: loading the detail, the
 * accept, repair-complete, confirm-complete and delete actions, and sending a message about the
 * order. Each call shows the view's progress dialog, composes the view's bindToLife transformer,
 * hides the dialog after the item or on error, and reports the outcome to the view, usually with a
 * toast. All requests share mSubscribe, so it holds only the latest one, and onDestroy disposes
 * just that one before dropping the view.
 */
package com.midenor.hang.admin.presenter;

import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.model.RepairDetailModel;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IRepairDetailView;

import io.reactivex.disposables.Disposable;

/**
 * 报修单详情
 */
public class RepairDetailPresenter extends BasePresenter {
    private RepairDetailModel mModel;
    private IRepairDetailView mView;
    private Disposable mSubscribe;

    public RepairDetailPresenter(IRepairDetailView view) {
        mView = view;
        mModel = new RepairDetailModel();
    }

    /**
     * 获取报修单详情
     * @param eventId
     */
    public void getRepairDetail(String eventId) {
        mView.showProgressDialog();
        // The item goes straight to getRepairDetailSuccess; a failure always reports code -1 with
        // the error message.
        mSubscribe = mModel.getRepairDetail(eventId).compose(mView.bindToLife())
                .doAfterNext(repairEvent -> {
                    mView.hideProgressDialog();
                }).doOnError(throwable -> mView.hideProgressDialog())
                .subscribe(repairDetail -> {
                    mView.getRepairDetailSuccess(repairDetail);
                }, throwable -> mView.getRepairDetailFailure(-1,throwable.getMessage()));
    }

    /**
     * 接单
     */
    public void receipt(String repairId) {
        // Without a logged-in account the call returns before the dialog is shown, so nothing is
        // sent and the view gets no callback.
        AccountInfo info = ToiletAdminApp.getInstance().getAccount();
        if (info==null) {
            return;
        }
        // The account's id is sent along with the repair id as the accepting user.
        String userid = info.numberData.getId();

        mView.showProgressDialog();

        mSubscribe = mModel.receipt(repairId,userid).compose(mView.bindToLife())
                .doAfterNext(jsonObject -> {
                    mView.hideProgressDialog();
                }).doOnError(throwable -> mView.hideProgressDialog())
                .subscribe(jsonObject -> {
                    // onOperateSuccess receives one code per action: 0 here for accepting, 1 for
                    // repair complete, 2 for confirm complete and -1 for delete.
                    mView.onOperateSuccess(0);
                    ToastUtil.showShortToast("接单成功");
                }, throwable -> {
                    ToastUtil.showShortToast(throwable.getMessage());
                });
    }

    /**
     * 维修完成
     * @param repairId
     */
    public void repairComplete(String repairId) {
        mView.showProgressDialog();

        mSubscribe = mModel.repairComplete(repairId).compose(mView.bindToLife())
                .doAfterNext(jsonObject -> {
                    mView.hideProgressDialog();
                }).doOnError(throwable -> mView.hideProgressDialog())
                .subscribe(jsonObject -> {
                    mView.onOperateSuccess(1);
                    ToastUtil.showShortToast("维修完成");
                }, throwable -> {
                    ToastUtil.showShortToast(throwable.getMessage());
                });
    }

    /**
     * 确认完成
     * @param repairId
     */
    public void confirmComplete(String repairId) {
        mView.showProgressDialog();

        mSubscribe = mModel.confirmComplete(repairId).compose(mView.bindToLife())
        .doAfterNext(jsonObject -> {
            mView.hideProgressDialog();
        }).doOnError(throwable -> mView.hideProgressDialog())
        .subscribe(jsonObject -> {
            mView.onOperateSuccess(2);
            ToastUtil.showShortToast("确认成功");
        }, throwable -> {
            ToastUtil.showShortToast(throwable.getMessage());
        });
    }

    /**
     * 删除报修单
     * @param id
     */
    public void deleteRepair(String id) {
        mView.showProgressDialog();
        // The fixed string T_REPAIR is passed with the id; success reports only through
        // onOperateSuccess(-1), with no toast.
        mSubscribe = mModel.deleteRepair(id,"T_REPAIR").compose(mView.bindToLife())
        .doAfterNext(jsonObject -> {
            mView.hideProgressDialog();
        }).doOnError(throwable -> mView.hideProgressDialog())
        .subscribe(jsonObject -> {
            mView.onOperateSuccess(-1);
        }, throwable -> {
            ToastUtil.showShortToast(throwable.getMessage());
        });
    }

    public void sendRepairMessage(String repairId) {
        mView.showProgressDialog();
        mSubscribe = mModel.sendRepairMessage(repairId).compose(mView.bindToLife())
                .doAfterNext(jsonObject -> {
                    mView.hideProgressDialog();
                }).doOnError(throwable -> mView.hideProgressDialog())
                .subscribe(jsonObject -> {
                    ToastUtil.showShortToast("发送成功");
                    // After a successful send the detail is fetched again, which shows the dialog
                    // once more and replaces mSubscribe with the reload request.
                    getRepairDetail(repairId);
                }, throwable -> {
                    ToastUtil.showShortToast(throwable.getMessage());
                });
    }


    @Override
    public void onDestroy() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        // The view reference is cleared so the presenter no longer holds it after destruction.
        if (mView !=null) {
            mView = null;
        }
        super.onDestroy();
    }
}
