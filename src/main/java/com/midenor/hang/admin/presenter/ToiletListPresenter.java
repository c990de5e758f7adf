/*
 * Requests PublicToilet entries for a longitude, latitude and radius through ToiletListModel and
 * passes the parsed list to an IToiletView. The request is kept in mDisposable so onDestroy can
 * dispose it.
 */
package com.midenor.hang.admin.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.PublicToilet;
import com.midenor.hang.admin.model.ToiletListModel;
import com.midenor.hang.admin.view.IToiletView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ToiletListPresenter extends BasePresenter {

    private IToiletView<PublicToilet> mView;
    private ToiletListModel mModel;

    private Disposable mDisposable;

    public ToiletListPresenter(IToiletView view) {
        mView = view;
        mModel = new ToiletListModel();
    }

    public void zhinnenglist(double lon,double lat,int radius) {

        // Longitude, latitude and radius are passed to the model unchanged.
        mDisposable = mModel.zhinnenglist(lon,lat,radius).subscribe(s -> {
            Log.e("print",s);
            if (mDestroy) {
                return;
            }

            try {
                // The reply must be a JSON array; other text throws JSONException and reports code
                // -1, while "[]" reaches onGetListSuccess as an empty list.
                JSONArray jsonArray = new JSONArray(s);

                String data = jsonArray.toString();
                Type type = new TypeToken<List<PublicToilet>>() {}.getType();
                // Elements that don't match PublicToilet make Gson throw past the catch, and
                // RxJava then sends that exception to the error consumer.
                List<PublicToilet> beans = new Gson().fromJson(data, type);
                if (beans == null) {
                    mView.onGetListFail("暂无数据",0);
                } else {
                    mView.onGetListSuccess(beans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mView.onGetListFail("数据加载异常", -1);
            }


        }, throwable -> {
            Log.e("print", String.valueOf(throwable.getMessage()));
            // onGetListFail takes the message first and the code second; request errors use code 0
            // and parse errors -1.
            mView.onGetListFail(throwable.getMessage(),0);
        });
    }

    @Override
    public void onDestroy() {
        if ( mDisposable !=null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
