/*
 * Submits a supplementary-punch application, uploading any attached files first. The paths become
 * multipart parts sent through CommonService. The JSON upload response must carry a filename key,
 * whose value goes into applySupple.image before the application is serialized with Gson and
 * posted through ApplyService.postBuka.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.ApplySupple;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 补卡申请
 */
public class ApplySuppleModel extends BaseModel {

    private final Gson mGson = new Gson();

    public Observable<String> submitSuppleApply(ApplySupple applySupple, List<String> urls) {
        // A null or empty list goes straight to posting, with image left as the caller set it.
        if (urls == null || urls.size() <= 0) {
            return submitSuppleInfo(applySupple);
        }
        ServerApi.CommonService service = RetrofitStringHelper
                .getInstance()
                .create(ServerApi.CommonService.class);
        List<MultipartBody.Part> files = new ArrayList<>();
        for (String url : urls) {
            File file = new File(url);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // All parts share the field name filename. Each part's file name is the file's last
            // path segment, for example a.jpg for /sdcard/a.jpg.
            files.add(MultipartBody.Part.createFormData("filename", file.getName(), fileBody));
        }
        return parserResponse(service.uploadFileWithPart(files))
                .flatMap(fileStr -> {
                    if (TextUtils.isEmpty(fileStr)) {
                        // An empty upload response, or one without filename, emits the fixed
                        // failure string as a normal item and stops there. Text that is not a JSON
                        // object makes the JSONObject constructor throw, which surfaces as
                        // onError.
                        return Observable.just("文件上传失败");
                    }
                    JSONObject object = new JSONObject(fileStr);
                    if (!object.has("filename")) {
                        return Observable.just("文件上传失败");
                    }
                    // The caller's applySupple is changed in place.
                    applySupple.image = object.optString("filename");
                    return submitSuppleInfo(applySupple);
                });
    }


    public Observable<String> submitSuppleInfo(ApplySupple applySupple) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(applySupple));
        Log.e("print", "补卡申请 参数：" + new Gson().toJson(applySupple));
        return parserResponse(RetrofitStringHelper.getInstance().create(ServerApi.ApplyService.class).postBuka(body));

    }

}
