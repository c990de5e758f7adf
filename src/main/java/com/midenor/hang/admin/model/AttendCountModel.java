/*
 * Fetches attendance counts for a date range from AttendService and turns the response into one
 * AttendCount.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.AttendCount;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class AttendCountModel extends BaseModel {

    private final Gson mGson = new Gson();

    /**
     * Attendance count for the given start and end date strings, parsed as a single
     * AttendCount.
     */
    public Observable<AttendCount> getAttendCountData(String startDate, String endDate) {
        // startDate and endDate go to the service as the strings given; no format is checked here.
        return parserResponse(RetrofitStringHelper.getInstance()
                .create(ServerApi.AttendService.class)
                .getAttendCountData(startDate, endDate))
                .flatMap(new Function<String, ObservableSource<AttendCount>>() {
                    @Override
                    public ObservableSource<AttendCount> apply(String response) {
                        if (TextUtils.isEmpty(response)) {
                            // An empty response fails the stream with an exception carrying a
                            // fixed message, so callers get onError and no AttendCount.
                            return Observable.error(new Exception("获取数据失败"));
                        }
                        Type type = new TypeToken<AttendCount>() {
                        }.getType();
                        // mGson is one Gson kept for the model's lifetime and reused by every
                        // call.
                        AttendCount bean = mGson.fromJson(response, type);
                        return Observable.just(bean);
                    }
                });
    }
}
