/*
 * Requests app base information and version information from AppBaseInfoService, with each
 * response passed through parserResponse. appBaseInfo emits that string unchanged, while
 * getVersionInfo parses it into an AppVersion.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;
import com.midenor.hang.admin.bean.AppVersion;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class AppBaseInfoModel extends BaseModel {
    public Observable<String> appBaseInfo() {
        return parserResponse(RetrofitStringHelper.getInstance().create(ServerApi.AppBaseInfoService.class)
                .appBaseInfo());
    }

    public Observable<AppVersion> getVersionInfo(String versionName) {
        return parserResponse(RetrofitStringHelper.getInstance().create(ServerApi.AppBaseInfoService.class)
                .getVersionInfo(versionName))
                .flatMap(new Function<String, ObservableSource<AppVersion>>() {
                    @Override
                    public ObservableSource<AppVersion> apply(String response) throws Exception {
                        Gson gson = new Gson();
                        // An empty response completes the stream with no item, so subscribers get
                        // onComplete without onNext rather than an error.
                        if (TextUtils.isEmpty(response)) {
                            return Observable.empty();
                        }
                        Type type = new TypeToken<AppVersion>() {
                        }.getType();
                        // A body that is not valid AppVersion JSON makes fromJson throw, and
                        // flatMap turns that into onError.
                        return Observable.just(gson.fromJson(response, type));
                    }
                });
    }
}
