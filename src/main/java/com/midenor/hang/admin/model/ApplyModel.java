package com.midenor.hang.admin.model;

import android.util.Log;

import com.google.gson.Gson;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.ApplyLeave;
import com.midenor.hang.admin.bean.ApplySupple;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Posts supplementary-punch and leave applications as JSON bodies, and queries a list by page
 * index and page size.
 */
public class ApplyModel extends BaseModel {
    public Observable<String> postBuka(ApplySupple applySupple) {
        ServerApi.ApplyService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.ApplyService.class);
        // The body is the Gson JSON of the whole object, sent as UTF-8 application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(applySupple));
        // The full request JSON is logged at error level under the tag "print".
        Log.e("print", "申请补卡:" + new Gson().toJson(applySupple));
        return parserResponse(service.postBuka(body));
    }

    public Observable<String> postQingjia(ApplyLeave applyLeave) {
        ServerApi.ApplyService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.ApplyService.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(applyLeave));
        Log.e("print", "请假申请:" + new Gson().toJson(applyLeave));
        return parserResponse(service.postQingjia(body));
    }


    public Observable<String> postQuerybanzhangList(String pageIndex, String pageSize) {
        ServerApi.ApplyService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.ApplyService.class);
        // The page index and page size are passed to the service as given, and the raw response
        // string is emitted.
        return parserResponse(service.postQuerybanzhangList(pageIndex, pageSize));
    }
}
