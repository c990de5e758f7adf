/*
 * Sends attendance requests through the shared string-based Retrofit client, and each call's
 * result passes through the inherited parserResponse. The location query and the punch call parse
 * that string with Gson into AttendData or PunchStatus, and an empty string fails the stream. The
 * record query returns the string unparsed. Each method builds its service anew, so calls need no
 * order.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.AttendAdd;
import com.midenor.hang.admin.bean.AttendData;
import com.midenor.hang.admin.bean.PunchStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AttendModel extends BaseModel {

	public AttendData mData;

	public Observable<AttendData> initkaoqinList(double longitude, double latitude, int radius) {
		ServerApi.AttendService service = RetrofitStringHelper.getInstance().create(ServerApi.AttendService.class);
		// Arguments go longitude first. An empty string becomes onError, not an empty object, and
		// JSON that Gson cannot parse throws inside apply, which RxJava also delivers as onError.
		return parserResponse(service.initkaoqinList(longitude, latitude, radius)).flatMap(new Function<String, ObservableSource<AttendData>>() {
			@Override
			public ObservableSource<AttendData> apply(String s) {
				if (TextUtils.isEmpty(s))
					return Observable.error(new Exception("获取数据失败"));
				Type type = new TypeToken<AttendData>() {
				}.getType();
				return Observable.just(new Gson().fromJson(s, type));
			}
		});
	}

	public Observable<PunchStatus> postDaka(AttendAdd attendAdd) {
		ServerApi.AttendService service = RetrofitStringHelper.getInstance().create(ServerApi.AttendService.class);
		// The bean is serialized to JSON and sent as the whole request body with a UTF-8 JSON
		// media type.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(attendAdd));

		Log.e("print", "考勤打卡:" + new Gson().toJson(attendAdd));
		return parserResponse(service.postDaka(requestBody)).flatMap(s -> {
			if (TextUtils.isEmpty(s))
				return Observable.error(new Exception("打卡失败"));
			Type type = new TypeToken<PunchStatus>() {
			}.getType();
			return Observable.just(new Gson().fromJson(s, type));
		});
	}

	/**
	 * Returns the raw string, so the caller parses it.
	 */
	public Observable<String> postDakaList(long userId, String date) {
		ServerApi.AttendService service = RetrofitStringHelper.getInstance().create(ServerApi.AttendService.class);
		return parserResponse(service.postDakaList(userId, date));
	}

}
