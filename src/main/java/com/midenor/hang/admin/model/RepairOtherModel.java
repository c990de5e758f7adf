package com.midenor.hang.admin.model;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

@Deprecated
public class RepairOtherModel extends BaseModel {

	/**
	 * Same request as RepairDetailModel.receipt, with uid in the repairId position.
	 */
	public Observable<String> postRepairJieDan(String tenantid, String uid) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(service.receipt(tenantid, uid));
	}

}
