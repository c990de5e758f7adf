/*
 * Uploads picture or file paths through FileModel and reports the server's JSON reply to an
 * IFileView. uploadImage wraps one path in a list and hands it to uploadPictures, which reads the
 * reply's filename and calls onUploadPictureSuccess with it, or onUploadPictureFailure with the
 * original list. uploadFiles sends its paths through the same model call, passes the stream
 * through the view's bindToLife transformer and reports through the file callbacks instead. The
 * picture callbacks return early once the inherited mDestroy flag is set.
 */
package com.midenor.hang.admin.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.model.FileModel;
import com.midenor.hang.admin.view.IFileView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilePresenter extends BasePresenter {
    private FileModel mModel;
    private IFileView mView;
    private Gson mGson = new Gson();

    public FilePresenter(IFileView view) {
        mView = view;
        mModel = new FileModel();
    }

    /**
     * 上传单张照片
     * @param pic
     */
    public void uploadImage(String pic) {
        // An empty or null path returns with no request and no view callback.
        if (TextUtils.isEmpty(pic)) {
            return;
        }
        List<String> pics = new ArrayList<>();
        pics.add(pic);
        uploadPictures(pics);
    }

    @SuppressLint("CheckResult")
    public void uploadPictures(List<String> pics) {
        // subscribeOn moves the request to the IO scheduler and observeOn delivers both consumers
        // on the main thread, so the view can be touched directly inside them.
        mModel.uploadPictures(pics).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(response -> {
            Log.e("print", "upload pic result:" +response);
            if (mDestroy) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without the filename key, or with an empty one, fails just like
                // malformed JSON; each failure passes the original list back so the caller can
                // retry it.
                if (!jsonObject.has("filename")) {
                    //错误信息
                    mView.onUploadPictureFailure("图片上传出错了,请重新选择...", pics);
                } else {
                    String fileName = jsonObject.optString("filename");
                    if (TextUtils.isEmpty(fileName)) {
                        mView.onUploadPictureFailure("图片上传出错了,请重新选择...", pics);
                    } else {
                        mView.onUploadPictureSuccess(fileName);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mView.onUploadPictureFailure("图片上传出错了,请重新选择...", pics);
            }
        }, error -> {
            if (mDestroy) {
                return;
            }
            mView.onUploadPictureFailure(error.getMessage(), pics);
        });
    }

    @SuppressLint("CheckResult")
    public void uploadFiles(List<String> paths) {
        mModel.uploadPictures(paths).compose(mView.bindToLife()).subscribe(
        response -> {
            Log.e("print", "upload file result:" +response);
            if (TextUtils.isEmpty(response)) {
                mView.onUploadFileFailure("文件上传失败", paths);
                return;
            }
            // Text that isn't valid JSON makes this throw; RxJava then passes the exception to the
            // error consumer, so onUploadFileFailure receives its message.
            JSONObject jsonObject = new JSONObject(response);
            mView.onUploadFileSuccess(jsonObject.optString("filename"));
        }, error -> {
            mView.onUploadFileFailure(error.getMessage(), paths);
        });
    }
}
