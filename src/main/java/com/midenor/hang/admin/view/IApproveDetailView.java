/*
 * Callbacks for two operations on an approval: fetching its ApproveEvent detail and executing the
 * leave approval, each with a success method and a code-plus-message failure.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.ApproveEvent;

public interface IApproveDetailView extends IBaseView {

    void getApproveDetailSuccess(ApproveEvent event);
    void getApproveDetailFailure(int code,String message);

    void exeLeaveApproveSuccess();
    void exeLeaveApproveFailure(int code,String message);

}
