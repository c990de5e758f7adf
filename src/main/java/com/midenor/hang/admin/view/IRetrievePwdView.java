/*
 * Callbacks for the outcome of password retrieval; the failure method takes the message first,
 * then the code.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;

public interface IRetrievePwdView extends IBaseView {

    void onFindPwdSuccess();

    void onFindPWDFailure(String message,int code);

}
