/*
 * Wraps ApproveService calls for approval actions and the approval list. postBukaApprover and
 * postQingjiaApprover post an ApproveAdd as a JSON body to their matching endpoints.
 * postshenpiList passes its four string filters straight to the service. Each result is the string
 * from parserResponse with no further parsing here, and each call logs its request.
 */
package com.midenor.hang.admin.model;

import android.util.Log;

import com.google.gson.Gson;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.ApproveAdd;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApproveModel extends BaseModel {

    public Observable<String> postBukaApprover(ApproveAdd approveAdd) {
        ServerApi.ApproveService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.ApproveService.class);
        // A new Gson serializes the approval for each call, and the same object is serialized
        // again for the log line.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(approveAdd));
        Log.e("print", "执行补卡审批:" + new Gson().toJson(approveAdd));
        return parserResponse(service.postBukaApprover(body));
    }

    public Observable<String> postQingjiaApprover(ApproveAdd approveAdd) {
        ServerApi.ApproveService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.ApproveService.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(approveAdd));
        Log.e("print", "执行请假审批:" + new Gson().toJson(approveAdd));
        return parserResponse(service.postQingjiaApprover(body));
    }

    public Observable<String> postshenpiList(String pageIndex, String pageSize, String approveType, String status) {
        // All four parameters are strings and go to the service as given, so the caller must
        // format the paging and filter values.
        Log.e("print", "审批参数：pageIndex=" + pageIndex + " pageSize=" + pageSize + "  approveType=" + approveType + "  status=" + status);
        return parserResponse(RetrofitStringHelper.getInstance()
                .create(ServerApi.ApproveService.class)
                .postshenpiList(pageIndex, pageSize, approveType, status));

    }

}
