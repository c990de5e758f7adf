/*
 * Loads one approval record's detail and posts approval decisions for leave and
 * supplementary-punch requests through ApproveService. getApproveDetail parses the response into
 * an ApproveEvent. exeLeaveApprove and exeSuppleApprove serialize the same ApproveAdd type as a
 * JSON body and emit the response string; they differ only in the endpoint they post to.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.ApproveAdd;
import com.midenor.hang.admin.bean.ApproveEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApproveDetailModel extends BaseModel {

    private final Gson mGson = new Gson();

    public Observable<ApproveEvent> getApproveDetail(int recordId, int type) {
        return parserResponse(RetrofitStringHelper.getInstance()
                .create(ServerApi.ApproveService.class)
                .getApproveDetail(recordId, type))
                .flatMap(new Function<String, ObservableSource<ApproveEvent>>() {
                    @Override
                    public ObservableSource<ApproveEvent> apply(String response) throws Exception {
                        if (TextUtils.isEmpty(response)) {
                            // Unlike the list models, this model treats an empty detail response
                            // as an error, so callers get onError with the message and no item.
                            return Observable.error(new Exception("获取数据失败"));
                        }
                        Type type = new TypeToken<ApproveEvent>() {
                        }.getType();
                        // Malformed JSON makes fromJson throw inside flatMap, which also ends the
                        // stream with onError.
                        ApproveEvent bean = mGson.fromJson(response, type);
                        return Observable.just(bean);
                    }
                });
    }

    public Observable<String> exeLeaveApprove(ApproveAdd approveAdd) {
        ServerApi.ApproveService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.ApproveService.class);
        // A new Gson is built for each post, and the approval is serialized a second time for the
        // log line.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(approveAdd));
        Log.e("print", "执行请假审批:" + new Gson().toJson(approveAdd));
        return parserResponse(service.postQingjiaApprover(body));
    }

    /**
     * Uses the same body format as exeLeaveApprove; only the endpoint, postBukaApprover, differs.
     */
    public Observable<String> exeSuppleApprove(ApproveAdd approveAdd) {
        ServerApi.ApproveService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.ApproveService.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(approveAdd));
        Log.e("print", "执行补卡审批:" + new Gson().toJson(approveAdd));
        return parserResponse(service.postBukaApprover(body));
    }

}
