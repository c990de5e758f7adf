/*
 * Fetches a page of approval records through ApproveService.postshenpiList and parses the response
 * into a list of ApproveRecord.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.ApproveRecord;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApproveRecordModel extends BaseModel {

    private final Gson mGson = new Gson();

    /**
     * Takes the same four string parameters as ApproveModel.postshenpiList and passes them to the
     * service unchanged.
     */
    public Observable<List<ApproveRecord>> getApproveRecordList(String pageIndex,
                                                                String pageSize,
                                                                String approveType,
                                                                String status) {
        return parserResponse(RetrofitStringHelper.getInstance()
                .create(ServerApi.ApproveService.class)
                .postshenpiList(pageIndex, pageSize, approveType, status))
                .flatMap(response -> {
                    if (TextUtils.isEmpty(response)) {
                        // An empty body becomes an empty list, so callers get one list item
                        // instead of onError.
                        return Observable.just(new ArrayList<ApproveRecord>());
                    }
                    // The TypeToken keeps the element type, so Gson builds ApproveRecord objects
                    // instead of generic maps.
                    Type type = new TypeToken<List<ApproveRecord>>() {
                    }.getType();
                    List<ApproveRecord> bean = mGson.fromJson(response, type);
                    return Observable.just(bean);
                });


    }
}
