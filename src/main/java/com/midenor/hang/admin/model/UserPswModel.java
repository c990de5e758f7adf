/*
 * Wraps the login and user-profile requests of the account services. Each method builds its
 * service on its own call and returns the reply string after the inherited parserResponse step,
 * with no parsing here.
 */
package com.midenor.hang.admin.model;

import android.util.Log;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

public class UserPswModel extends BaseModel {
	/**
	 * The registration id is sent together with the phone and password in the same login request.
	 */
	public Observable<String> login(String phone, String password, String registrationId) {
		ServerApi.LoginService service = RetrofitStringHelper.getInstance().create(ServerApi.LoginService.class);
		return parserResponse(service.postLogin(phone, password, registrationId));
	}

	/**
	 * Name and image address go in one request, so both are sent even when only one of them
	 * changes.
	 */
	public Observable<String> updateUser(String userName, String userImg) {
		ServerApi.AccountService service = RetrofitStringHelper.getInstance().create(ServerApi.AccountService.class);
		return parserResponse(service.updateUser(userName, userImg));
	}

	public Observable<String> getUser(String userId) {
		ServerApi.AccountService service = RetrofitStringHelper.getInstance().create(ServerApi.AccountService.class);

		Log.e("print", "查询用户信息:" + userId);
		return parserResponse(service.queryUser(System.currentTimeMillis() + ""));
	}
}
