/*
 * Delivers an AccountInfo on success; the failure method passes the error text before the code.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.bean.AccountInfo;

/**
 * 该接口功能描述：获取当前登录用户基本信息结果返回接口
 */
public interface IGetUserInfoView {
    void onGetUserSuccess(AccountInfo account);
    void onGetUserFailure(String error,int code);
}
