/*
 * Logs a user in with phone, password and a registration id, or reloads the stored user, through
 * UserPswModel, parsing replies into AccountInfo. The constructor used decides which view is set:
 * the IUserPswView one serves login, the IGetUserInfoView one serves getUser, and the other view
 * field stays null. Login saves the account when the reply has number data, and getUser caches the
 * parsed account under "account"; both disposables are released in onDestroy.
 */
package com.midenor.hang.admin.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.model.UserPswModel;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.view.IGetUserInfoView;
import com.midenor.hang.admin.view.IUserPswView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 使用手机号和密码的Presenter
 */
public class UserPswPresenter extends BasePresenter {

    private IUserPswView mUserView;
    private UserPswModel mUserModel;

    private Disposable mLoginDisposable;
    private Disposable mUserDisposable;

    private Gson mGson;

    private IGetUserInfoView mView;

    public UserPswPresenter(IUserPswView view) {
        mGson = new Gson();
        mUserView = view;
        mUserModel = new UserPswModel();
    }

    /**
     * 获取用户信息
     * @param view
     */
    public UserPswPresenter(IGetUserInfoView view) {
        mView = view;
        mUserModel = new UserPswModel();
    }

    public void login(String phone, String pwd, String registrationId) {
        // login calls mUserView without a null check, so it needs the IUserPswView constructor.
        mLoginDisposable = mUserModel.login(phone, pwd,registrationId).subscribe(result -> {
            if (result.isEmpty()) {
                mUserView.loginError("响应报文为空...", -1);
            } else {
                // The reply holds the password and the token, so only a debuggable build logs it.
                if (ToiletAdminApp.isDebuggable()) {
                    Log.e(getClass().getSimpleName(), "result-----" + result);
                }
                //登录成功,保存用户
                AccountInfo userInfo = new AccountInfo().parser(result);
                if (userInfo != null && userInfo.getNumberData() != null) {
                    // Saving runs before the mDestroy check, so a login that finishes after
                    // destruction is still stored.
                    userInfo.saveUserInfo(phone, pwd);
                }
                if (mDestroy) {
                    return;
                }
                mUserView.loginSuccess(userInfo);
            }
        }, throwable -> {
            if (mDestroy) {
                //已经取消
                return;
            }
            mUserView.loginError(throwable.getMessage(), -1);
        });
    }

    /**
     * 获取用户
     */
    public void getUser() {
        // The value stored under "token" is sent as the user id; with none stored the call returns
        // without a request.
        String userId = SpUtil.getUserInfoByKey("token");
        if (userId == null) {
            return;
        }

        // The last observeOn decides where the consumers run, so they run on the main thread;
        // mView is null-checked, so this works from either constructor.
        mUserDisposable = mUserModel.getUser(userId).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    AccountInfo userInfo = new AccountInfo().parser(result);
                    SpUtil.saveObject("account", userInfo);
                    if (mView !=null) {
                        mView.onGetUserSuccess(userInfo);
                    }
                }, throwable -> {
                    if (mView !=null) {
                        mView.onGetUserFailure(throwable.getMessage(), 1);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mLoginDisposable != null) {
            mLoginDisposable.dispose();
        }
        if (mUserDisposable!=null) {
            mUserDisposable.dispose();
        }
        super.onDestroy();
    }
}
