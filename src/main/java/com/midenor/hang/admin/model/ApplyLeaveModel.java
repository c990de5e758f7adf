/*
 * Submits a leave application, uploading attached files first when there are any. With files, each
 * path becomes a multipart part and the upload response is read as JSON. Its filename value is
 * stored in the application's image field, and only then is the application posted as JSON.
 * Without files, the application is posted directly.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.ApplyLeave;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApplyLeaveModel extends BaseModel {

    private final Gson mGson = new Gson();

    public Observable<String> submitLeaveApply(ApplyLeave applyLeave, List<String> urls) {
        // A null list and an empty list both skip the upload step.
        if (urls == null || urls.size() <= 0) {
            return submitApplyInfo(applyLeave);
        }
        ServerApi.CommonService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.CommonService.class);
        List<MultipartBody.Part> files = new ArrayList<>();
        for (String url : urls) {
            File file = new File(url);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part uses the same form field name, filename, with the file's own name as the
            // part's file name.
            files.add(MultipartBody.Part.createFormData("filename", file.getName(), fileBody));
        }
        return parserResponse(service.uploadFileWithPart(files))
                .flatMap(fileStr -> {
                    if (TextUtils.isEmpty(fileStr)) {
                        // A failed upload is not reported as an error here. The fixed failure
                        // string is emitted as the result, so subscribers see onNext and the
                        // application is never posted.
                        return Observable.just("文件上传失败");
                    }
                    JSONObject object = new JSONObject(fileStr);
                    if (!object.has("filename")) {
                        return Observable.just("文件上传失败");
                    }
                    // The caller's applyLeave object is changed in place before it is serialized.
                    applyLeave.image = object.optString("filename");
                    return submitApplyInfo(applyLeave);
                });
    }


    public Observable<String> submitApplyInfo(ApplyLeave applyLeave) {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(applyLeave));
        return parserResponse(RetrofitStringHelper.getInstance().create(ServerApi.ApplyService.class).postQingjia(body));
    }

}
