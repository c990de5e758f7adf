/*
 * Sends two kinds of password change through the account service and returns raw reply strings.
 * retrievePsw pairs a phone number with the new password. updatePassword takes only the new
 * password.
 */
package com.midenor.hang.admin.model;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

public class RetrievePwdModel extends BaseModel {
	public Observable<String> retrievePsw(String phone, String password) {
		ServerApi.AccountService service = RetrofitStringHelper.getInstance().create(ServerApi.AccountService.class);
		return parserResponse(service.retrievePsw(phone, password));
	}

	public Observable<String> updatePassword(String newPassword) {
		ServerApi.AccountService service = RetrofitStringHelper.getInstance().create(ServerApi.AccountService.class);
		return parserResponse(service.updatePassword(newPassword));
	}
}
