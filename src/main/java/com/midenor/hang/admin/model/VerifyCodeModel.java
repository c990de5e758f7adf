/*
 * Requests and checks SMS verification codes through the account service, and returns the raw
 * reply strings after the inherited parserResponse step.
 */
package com.midenor.hang.admin.model;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

public class VerifyCodeModel extends BaseModel {
	/**
	 * The type string is passed through as given to choose which kind of code the server sends.
	 */
	public Observable<String> sendCode(String phone, String type) {
		ServerApi.AccountService service = RetrofitStringHelper.getInstance().create(ServerApi.AccountService.class);
		return parserResponse(service.sendCode(phone,type));
	}

	public Observable<String> verifyCode(String phone, String code) {
		ServerApi.AccountService service = RetrofitStringHelper.getInstance().create(ServerApi.AccountService.class);
		return parserResponse(service.verifyCode(phone, code));
	}
}
