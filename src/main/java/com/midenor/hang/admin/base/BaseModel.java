package com.midenor.hang.admin.base;

import com.midenor.hang.admin.model.ServerResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class BaseModel {

    /**
     * Unwraps the server envelope. Code 0 emits the data as a string ("" when absent); any other
     * code, or a body that is not JSON, ends in an error carrying the message. The request runs on
     * the io scheduler and results arrive on the main thread.
     */
    protected Observable<String> parserResponse(Observable<String> observable) {
        return observable
                .map(response -> {
                    ServerResult result = new ServerResult().parser(new JSONObject(response));
                    if (result.getCode() != 0) {
                        throw new RuntimeException(result.getMsg());
                    }
                    return String.valueOf(result.getData());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
