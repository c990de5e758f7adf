/*
 * Holds one deprecated method that builds the repair service on each call and returns the receipt
 * request's result after the inherited parserResponse step, without parsing it.
 */
package com.midenor.hang.admin.model;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

@Deprecated
public class RepairOtherModel extends BaseModel {

	/**
	 * Same request as RepairDetailModel.receipt.
	 */
	public Observable<String> postRepairJieDan(String repairId, String repairman) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(service.receipt(repairId, repairman));
	}

}
