/*
 * Resets a forgotten password for a phone number, or changes the current password, through
 * RetrievePwdModel. Both calls report to the same IRetrievePwdView callbacks, store the value the
 * model emits under the "password" key on success, and keep their own disposable for onDestroy.
 */
package com.midenor.hang.admin.presenter;

import android.util.Log;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.model.RetrievePwdModel;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.view.IRetrievePwdView;

import io.reactivex.disposables.Disposable;

public class RetrievePwdPresenter extends BasePresenter{

    private IRetrievePwdView mView;

    private RetrievePwdModel mModel;

    private Disposable mFindDisposable;
    private Disposable mUpdateDisposable;

    public RetrievePwdPresenter(IRetrievePwdView view) {
        mView = view;

        mModel = new RetrievePwdModel();
    }

    /**
     * 找回密码
     * @param password
     * @param phoneNumber
     */
    public void retrievePsw(String password,String phoneNumber) {
        Log.e("print","找回密码： username:"+phoneNumber);
        // The model takes the phone number first, the reverse of this method's parameter order.
        mFindDisposable = mModel.retrievePsw(phoneNumber,password).subscribe(s -> {
            if (mDestroy) {
                //已经取消
                return;
            }
            mView.onFindPwdSuccess();
            // The store runs only after the view was notified and only while the presenter isn't
            // destroyed, since the early return skips it.
            SpUtil.putUserInfo("password",s);
        }, throwable -> {
            if (mDestroy) {
                return;
            }
            mView.onFindPWDFailure(throwable.getMessage(), -100);
        });
    }

    /**
     * 修改密码
     * @param password
     */
    public void updatePassword(String password) {
        Log.e("print","修改密码");
        mUpdateDisposable = mModel.updatePassword(password) .subscribe(s -> {
            if (mDestroy) {
                //已经取消
                return;
            }
            mView.onFindPwdSuccess();
            SpUtil.putUserInfo("password",s);
        }, throwable -> {
            if (mDestroy) {
                return;
            }
            // Both methods use the same failure code, -100, so the view cannot tell them apart by
            // code.
            mView.onFindPWDFailure(throwable.getMessage(), -100);
        });
    }

    @Override
    public void onDestroy() {
        if (mFindDisposable!=null) {
            mFindDisposable.dispose();
        }
        if (mUpdateDisposable!=null) {
            mUpdateDisposable.dispose();
        }

        super.onDestroy();
    }

}
