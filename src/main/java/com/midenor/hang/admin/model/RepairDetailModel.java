/*
 * Wraps the repair endpoints one ticket needs: a detail query parsed with Gson, plus accept,
 * finish, confirm, notify and delete actions. Those actions return the raw reply string after the
 * inherited parserResponse step. Each method builds the repair service on its own call.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.RepairDetail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class RepairDetailModel extends BaseModel {

	private final Gson mGson = new Gson();

	/**
	 * An empty reply emits a blank RepairDetail instead of an error, so subscribers always get an
	 * object. Text that Gson cannot parse throws inside apply and arrives as onError.
	 */
	public Observable<RepairDetail> getRepairDetail(String reportId) {
		ServerApi.RepairService repairService = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(repairService.getRepairDetail(reportId))
				.flatMap(new Function<String, ObservableSource<RepairDetail>>() {
					@Override
					public ObservableSource<RepairDetail> apply(String s) {
						if (TextUtils.isEmpty(s)) {
							return Observable.just(new RepairDetail());
						}

						Type type = new TypeToken<RepairDetail>() {
						}.getType();
						return Observable.just(mGson.fromJson(s, type));
					}
				});
	}


	public Observable<String> receipt(String repairId, String repairman) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(service.receipt(repairId, repairman));
	}

	public Observable<String> repairComplete(String repairId) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(service.repairComplete(repairId));
	}

	public Observable<String> confirmComplete(String repairId) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(service.confirmComplete(repairId));
	}

	public Observable<String> sendRepairMessage(String repairId) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(service.sendRepairMessage(repairId));
	}

	/**
	 * Both arguments are passed through unchanged, so any joining of several ids into one string
	 * is left to the caller.
	 */
	public Observable<String> deleteRepair(String ids, String table) {
		ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
		return parserResponse(service.deleteRepair(ids, table));
	}

}
