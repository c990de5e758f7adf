/*
 * Submits a RepairAdd through RepairModel and reports the outcome to an IRepairView, keeping the
 * subscription so onDestroy can dispose it.
 */
package com.midenor.hang.admin.presenter;

import com.google.gson.Gson;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.RepairAdd;
import com.midenor.hang.admin.model.RepairModel;
import com.midenor.hang.admin.view.IRepairView;

import io.reactivex.disposables.Disposable;

/**
 * 报修
 */
public class RepairPresenter extends BasePresenter {
    private RepairModel mModel;
    private IRepairView mView;
    private Gson mGson = new Gson();
    private Disposable mDisposable;

    public RepairPresenter(IRepairView view) {
        mView = view;
        mModel = new RepairModel();
    }

    public void repair(RepairAdd add) {

        // The emitted value is ignored: any item calls repair(true), errors go to Error with code
        // -1, and both skip the view once mDestroy is set.
        mDisposable = mModel.repair(add).subscribe(s -> {
            if (mDestroy) {
                return;
            }
            mView.repair(true);
        }, throwable -> {
            if (mDestroy) {
                return;
            }
            mView.Error(throwable.getMessage(), -1);
        });
    }

    @Override
    public void onDestroy() {
        if (mDisposable !=null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
