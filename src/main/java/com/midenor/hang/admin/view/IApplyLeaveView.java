/*
 * Callbacks for submitting a leave application; the failure method takes an int code first, then
 * the message.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;

public interface IApplyLeaveView extends IBaseView {
    void onSubmitApplySuccess();
    void onSubmitApplyFailure(int code, String msg);
}
