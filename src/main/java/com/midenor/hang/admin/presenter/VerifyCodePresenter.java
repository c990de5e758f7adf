/*
 * Sends a verification code to a mobile number and checks a code the user entered, through
 * VerifyCodeModel, reporting to an IVerifyCodeView. The constructor takes a ResetPasswordActivity
 * as that view. Each request keeps its own disposable for onDestroy, and every failure uses code
 * -100.
 */
package com.midenor.hang.admin.presenter;

import android.util.Log;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.model.VerifyCodeModel;
import com.midenor.hang.admin.ui.activity.mine.ResetPasswordActivity;
import com.midenor.hang.admin.view.IVerifyCodeView;

import io.reactivex.disposables.Disposable;

public class VerifyCodePresenter extends BasePresenter {

    private IVerifyCodeView mView;
    private VerifyCodeModel mModel;
    private Disposable mSendDisposable;
    private Disposable mValiDisposable;

    public VerifyCodePresenter(ResetPasswordActivity resetPasswordActivity) {
        mView = resetPasswordActivity;
        mModel = new VerifyCodeModel();
    }

    /**
     * 发送验证码
     * @param mobile
     * @param sendmode
     */
    public void sendCode(String mobile,String sendmode) {
        mSendDisposable = mModel.sendCode(mobile, sendmode).subscribe(result -> {
            // An empty reply counts as failure with an empty message, and it is reported even
            // after destruction because it comes before the mDestroy check.
            if (result.isEmpty()) {
                mView.onSendCodeFailure("", -100);
                return;
            }
            if (mDestroy) {
                return;
            }
            mView.onSendCodeSuccess();
        }, throwable -> {
            if (mDestroy) {
                return;
            }
            if (throwable != null) {
                Log.e("PRI", String.valueOf(throwable.getMessage()));
            }
            mView.onSendCodeFailure(throwable.getMessage(), -100);
        });

    }

    /**
     * 校验验证码
     * @param mobile
     * @param vsCode
     */
    public void verifyCode(String mobile,String vsCode) {

        // The reply's content is ignored; any emitted item counts as a valid code.
        mValiDisposable = mModel.verifyCode(mobile, vsCode).subscribe(result -> {
            if (mDestroy) {
                return;
            }
            mView.onVerifyCodeSuccess();
        }, throwable -> {
            if (mDestroy) {
                return;
            }
            mView.onVerifyCodeFailure(throwable.getMessage(), -100);
        });
    }



    @Override
    public void onDestroy() {
        if (mSendDisposable!=null) {
            mSendDisposable.dispose();
        }
        if (mValiDisposable!=null) {
            mValiDisposable.dispose();
        }
        super.onDestroy();
    }
}
