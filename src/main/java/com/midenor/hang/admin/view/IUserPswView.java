/*
 * Login callbacks: an AccountInfo on success, otherwise a message and an int flag.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.bean.AccountInfo;

public interface IUserPswView {

    void loginSuccess(AccountInfo accountInfo);

    void loginError(String msg,int flag);

}
