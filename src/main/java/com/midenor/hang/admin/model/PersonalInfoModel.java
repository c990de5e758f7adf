/*
 * Uploads a new avatar image and then chains a second request that saves the uploaded image's
 * address on the account. On failure the stream emits a fixed failure message as an ordinary
 * value, not as onError.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PersonalInfoModel extends BaseModel {

	private final Gson mGson = new Gson();

	public Observable<String> uploadUserAvatar(String filePath) {
		ServerApi.CommonService commonService = RetrofitStringHelper.getInstance().create(ServerApi.CommonService.class);

		List<MultipartBody.Part> parts = new ArrayList<>();
		File file = new File(filePath);
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		parts.add(MultipartBody.Part.createFormData("filename", file.getName(), requestBody));

		return parserResponse(commonService.uploadFileWithPart(parts))
				.flatMap(s -> {
					// An empty reply, a missing "filename" key or a value without ";" ends the
					// chain here with the failure text. updateUserAvatar is never called in those
					// cases.
					if (TextUtils.isEmpty(s)) {
						return Observable.just("文件上传失败");
					}

					JSONObject jsonObject = new JSONObject(s);

					if (!jsonObject.has("filename"))
						return Observable.just("文件上传失败");

					String filePaths = jsonObject.optString("filename");

					// For example, "a.png;b.png" yields "a.png", while a lone "a.png" counts as a
					// failure. A body that is not a JSON object makes new JSONObject throw, which
					// RxJava delivers as onError.
					if (-1 == filePaths.indexOf(";")) return Observable.just("文件上传失败");

					// 分号前为头像地址
					filePaths = filePaths.split(";")[0];

					return updateUserAvatar(filePaths);

				});
	}

	public Observable<String> updateUserAvatar(String icon) {
		ServerApi.AccountService accountService = RetrofitStringHelper.getInstance().create(ServerApi.AccountService.class);
		return parserResponse(accountService.updateUserAvatar(icon));
	}

}
