/*
 * Separate outcomes for sending a code and for verifying it; each failure carries a message and a
 * flag.
 */
package com.midenor.hang.admin.view;

public interface IVerifyCodeView {

    void onSendCodeSuccess();

    void onSendCodeFailure(String msg,int flag);

    void onVerifyCodeSuccess();

    void onVerifyCodeFailure(String msg,int flag);

}
