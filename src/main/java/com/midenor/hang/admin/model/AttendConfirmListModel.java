/*
 * Loads a page of attendance-confirmation items from AttendService and parses the response into a
 * list of AttendConfirmItem.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.AttendConfirmItem;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AttendConfirmListModel extends BaseModel {

    private final Gson mGson = new Gson();

    /**
     * Fetches confirmation items page by page, pageSize items on page pageIndex, filtered by
     * confirmStatus.
     */
    public Observable<List<AttendConfirmItem>> getAttendConfirmList(int pageIndex, int pageSize, int confirmStatus) {

        return parserResponse(RetrofitStringHelper.getInstance()
                .create(ServerApi.AttendService.class)
                .getAttendConfirmList(pageIndex, pageSize, confirmStatus))
                .flatMap(response -> {
                    if (TextUtils.isEmpty(response)) {
                        // An empty response yields an empty list instead of an error, so a
                        // subscriber always gets one list for an empty body.
                        return Observable.just(new ArrayList<AttendConfirmItem>());
                    }
                    // The anonymous TypeToken subclass carries List<AttendConfirmItem> past
                    // erasure, so Gson builds AttendConfirmItem elements.
                    Type type = new TypeToken<List<AttendConfirmItem>>() {
                    }.getType();
                    // Malformed JSON makes fromJson throw, which flatMap delivers as onError.
                    List<AttendConfirmItem> bean = mGson.fromJson(response, type);
                    return Observable.just(bean);
                });
    }
}
