/*
 * Fetches base app information and version information through AppBaseInfoModel and reports each
 * result to an IAppBaseInfoView. The base-info reply is a raw string that must parse as a JSON
 * array, which Gson then maps to a list of AppBaseInfo.NumberDataBean. The version reply arrives
 * as an object. Each subscription is kept in its own field so onDestroy can dispose both before
 * the base teardown.
 */
package com.midenor.hang.admin.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.AppBaseInfo;
import com.midenor.hang.admin.model.AppBaseInfoModel;
import com.midenor.hang.admin.view.IAppBaseInfoView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppBaseInfoPresenter extends BasePresenter {
    private IAppBaseInfoView mView;
    private AppBaseInfoModel mModel;
    private Disposable mBaseDisposable;
    private Disposable mVersionDisposable;

    public AppBaseInfoPresenter(IAppBaseInfoView view) {
        this.mView = view;
        this.mModel = new AppBaseInfoModel();
    }

    public void appBaseInfo() {
        mBaseDisposable = mModel.appBaseInfo().subscribe(data -> {
            Log.e("print", data);
            // Once mDestroy is set, the raw reply is still logged but the view is not called.
            if (mDestroy) {
                return;
            }

            JSONArray jsonArray;
            try {
                // The reply must be a JSON array; any other reply goes to onFailure with
                // "数据加载异常".
                jsonArray = new JSONArray(data);
                Type listType = new TypeToken<List<AppBaseInfo.NumberDataBean>>() {
                }.getType();
                // The array is serialized again and mapped by Gson. Only a null list counts as no
                // data: a reply of "[]" gives an empty list, which still goes to onSuccess.
                List<AppBaseInfo.NumberDataBean> infoList = new Gson().fromJson(jsonArray.toString(), listType);
                if (infoList == null) {
                    mView.onFailure(0, "暂无数据");
                } else {
                    mView.onSuccess(infoList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mView.onFailure(-1, "数据加载异常");
            }


        }, throwable -> {
            // String.valueOf keeps the log call from getting null when the throwable has no
            // message, but the view still receives the raw message, which may be null.
            Log.e("print", String.valueOf(throwable.getMessage()));
            mView.onFailure(0, throwable.getMessage());
        });
    }

    public void getVersionInfo() {
        mVersionDisposable = mModel.getVersionInfo(String.valueOf(2)).subscribe(appVersion -> {
            // A null version reaches no callback, and errors are only logged, so the view hears
            // only of success.
            if (appVersion != null) {
                mView.onVersionResult(1, appVersion);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("print", String.valueOf(throwable.getMessage()));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mBaseDisposable != null) {
            mBaseDisposable.dispose();
        }
        if (mVersionDisposable != null) {
            mVersionDisposable.dispose();
        }
        super.onDestroy();
    }
}
