/*
 * Deprecated presenter that posts a name and subject through RepairOtherModel and tells an
 * IRepairOtherView whether it worked.
 */
package com.midenor.hang.admin.presenter;

import com.google.gson.Gson;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.model.RepairOtherModel;
import com.midenor.hang.admin.view.IRepairOtherView;

/**
 * 报修
 */
@Deprecated
public class RepairOtherPresenter extends BasePresenter {
    private RepairOtherModel mModel;
    private IRepairOtherView mView;
    private Gson mGson = new Gson();

    public RepairOtherPresenter(IRepairOtherView view) {
        mView = view;
        mModel = new RepairOtherModel();
    }

    public void repair(String name,String subject) {

        // Both callbacks return early once mDestroy is set; any emitted item counts as success,
        // and errors go to Error with code -1.
        mModel.postRepairJieDan(name,subject)
                .subscribe(s -> {
            if (mDestroy) {
                return;
            }
            mView.success(true);
        }, throwable -> {
            if (mDestroy) {
                return;
            }
            mView.Error(throwable.getMessage(), -1);
        });
    }
}
