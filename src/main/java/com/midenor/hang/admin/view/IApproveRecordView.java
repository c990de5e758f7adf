/*
 * Reports the result of loading approval records: a list of ApproveRecord on success, or an int
 * code and message on failure.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.ApproveRecord;

import java.util.List;

public interface IApproveRecordView extends IBaseView {

    void getApproveRecordSuccess(List<ApproveRecord> list);
    void getApproveRecordFailure(int code,String message);
}
