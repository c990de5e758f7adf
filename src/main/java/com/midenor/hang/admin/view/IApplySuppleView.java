/*
 * Callbacks for submitting an application; the failure method takes an int code first, then the
 * message.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;

public interface IApplySuppleView extends IBaseView {
    void onSubmitApplySuccess();
    void onSubmitApplyFailure(int code, String msg);
}
