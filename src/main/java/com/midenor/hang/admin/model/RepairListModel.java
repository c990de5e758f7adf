/*
 * Queries the repair list with a JSON body built from the filter params and parses the reply into
 * a list of RepairEvent. The class extends SubjectModel, so one instance also serves subjects().
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.bean.RepairEvent;
import com.midenor.hang.admin.bean.RepairListParams;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RepairListModel extends SubjectModel {

    private final Gson mGson = new Gson();

    /**
     * The params object is serialized twice, once for the request body and once for the log line,
     * and both passes give the same text.
     */
    public Observable<List<RepairEvent>> getRepairList(RepairListParams params) {
        ServerApi.RepairService service = RetrofitStringHelper.getInstance().create(ServerApi.RepairService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        Log.e("print", "报修参数:" + new Gson().toJson(params));
        return parserResponse(service.getRepairList(requestBody))
                .flatMap(new Function<String, ObservableSource<List<RepairEvent>>>() {
                    @Override
                    public ObservableSource<List<RepairEvent>> apply(String s) {
                        // An empty reply yields an empty ArrayList instead of an error, so list
                        // screens can show an empty state. A TypeToken is needed because
                        // List<RepairEvent> loses its element type at runtime.
                        if (TextUtils.isEmpty(s)) {
                            return Observable.just(new ArrayList<RepairEvent>());
                        }

                        Type type = new TypeToken<List<RepairEvent>>() {
                        }.getType();
                        return Observable.just(mGson.fromJson(s, type));
                    }
                });
    }

}
