/*
 * Uploads local files in one multipart request through the shared string client and returns the
 * server's reply string after the inherited parserResponse step.
 */
package com.midenor.hang.admin.model;

import android.util.Log;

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

public class FileModel extends BaseModel {
	public Observable<String> uploadPictures(List<String> filePaths) {
		ServerApi.CommonService service = RetrofitStringHelper.getInstance().create(ServerApi.CommonService.class);
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

		List<MultipartBody.Part> parts = new ArrayList<>();
		// Each path becomes its own part. Every part uses the same form field name, "filename",
		// with the file's own name as the upload name. An empty list sends a request with no
		// parts.
		for (String filePath : filePaths) {
			File file = new File(filePath);

			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			MultipartBody.Part part = MultipartBody.Part.createFormData("filename", file.getName(), requestBody);

			Log.e("print", "filename=" + file.getName());

			parts.add(part);
		}

		return parserResponse(service.uploadFileWithPart(parts));
	}
}
