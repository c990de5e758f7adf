/*
 * Reads one user's attendance-confirmation detail for a date and sends the confirmation choice
 * back, both through AttendService. getAttendDetailData parses the response into an
 * AttendConfirmDetail. attendConfirmed emits the response string unchanged.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.AttendConfirmDetail;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class AttendConfirmDetailModel extends BaseModel {

    private final Gson mGson = new Gson();

    public Observable<AttendConfirmDetail> getAttendDetailData(long userId, String nowDate) {
        ServerApi.AttendService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.AttendService.class);
        return parserResponse(service.getAttendConfirmDetail(userId, nowDate))
                .flatMap(response -> {
                    if (TextUtils.isEmpty(response)) {
                        // An empty detail response is an error, so subscribers get onError with
                        // the message and no item.
                        return Observable.error(new Exception("获取数据失败"));
                    }
                    Type type = new TypeToken<AttendConfirmDetail>() {
                    }.getType();
                    // Malformed JSON makes fromJson throw, and flatMap turns that into onError as
                    // well.
                    AttendConfirmDetail bean = mGson.fromJson(response, type);
                    return Observable.just(bean);
                });

    }

    public Observable<String> attendConfirmed(long userId, String nowDate, int isConfirm) {
        ServerApi.AttendService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.AttendService.class);
        Log.e("retrofitBack", "参数：userid:" + userId + "  nowdate:" + nowDate + "IsConfirm:" + isConfirm);
        // The flatMap re-emits each response unchanged, so the result is the same stream of
        // strings that parserResponse gives.
        return parserResponse(service.attendConfirmed(userId, nowDate, isConfirm))
                .flatMap(response -> Observable.just(response));

    }
}
