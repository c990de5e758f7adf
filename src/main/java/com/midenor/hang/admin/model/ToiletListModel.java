package com.midenor.hang.admin.model;

import com.google.gson.Gson;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

public class ToiletListModel extends BaseModel {
	private final Gson mGson = new Gson();

	/**
	 * Arguments go in the order lng, lat, radius, the same longitude-first order as in
	 * AttendModel.
	 */
	public Observable<String> zhinnenglist(double lng, double lat, int radius) {
		ServerApi.ToiletService service = RetrofitStringHelper.getInstance().create(ServerApi.ToiletService.class);
		return parserResponse(service.zhinnenglist(lng, lat, radius));
	}
}
