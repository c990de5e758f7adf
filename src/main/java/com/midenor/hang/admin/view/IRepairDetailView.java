/*
 * Callbacks for a repair detail: loading yields a RepairDetail or a code and message, plus a
 * success method for deletion and an int-tagged success for an operation.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.RepairDetail;

public interface IRepairDetailView extends IBaseView {

    void getRepairDetailSuccess(RepairDetail detail);

    void getRepairDetailFailure(int code ,String message);

    void deleteRepairSuccess();

    void onOperateSuccess(int operate);

}
