/*
 * Submits a new repair report as a JSON request body and returns the reply string after the
 * inherited parserResponse step.
 */
package com.midenor.hang.admin.model;

import android.util.Log;

import com.google.gson.Gson;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.RepairAdd;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RepairModel extends BaseModel {

	public Observable<String> repair(RepairAdd repairAdd) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		// The RepairAdd bean becomes the whole body as UTF-8 JSON, and the server reply is not
		// parsed here.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(repairAdd));

		Log.e("print", "报修参数:" + new Gson().toJson(repairAdd));
		return parserResponse(service.postRepair(requestBody));
	}

}
