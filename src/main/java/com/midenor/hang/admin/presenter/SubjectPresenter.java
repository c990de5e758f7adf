/*
 * Fetches the subject list from SubjectModel, turns the JSON array text into
 * Subject.NumberDataBean objects with Gson and gives them to an ISubjectView. The request is kept
 * in mDisposable so onDestroy can dispose it; RepairListPresenter reaches that cleanup through its
 * super.onDestroy() call.
 */
package com.midenor.hang.admin.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.Subject;
import com.midenor.hang.admin.model.SubjectModel;
import com.midenor.hang.admin.view.ISubjectView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SubjectPresenter extends BasePresenter {

    private SubjectModel mModel;
    private ISubjectView mView;
    private Disposable mDisposable;

    public SubjectPresenter(ISubjectView view) {
        mView = view;
        mModel = new SubjectModel();
    }

    public void subjects() {

        mDisposable = mModel.subjects().subscribe(s -> {

            Log.e("print",s);
            if (mDestroy) {
                return;
            }

            try {
                // JSONArray parsing checks that the reply is an array; other text throws
                // JSONException and reports code -1, while "[]" becomes an empty list that still
                // reaches onSubjectSuccess.
                JSONArray jsonArray = new JSONArray(s);

                String data = jsonArray.toString();
                Type type = new TypeToken<List<Subject.NumberDataBean>>() {}.getType();
                // Elements whose shape doesn't match make Gson throw an unchecked exception the
                // catch below does not handle; RxJava passes it to the error consumer, which
                // reports code 0.
                List<Subject.NumberDataBean> beans = new Gson().fromJson(data, type);
                if (beans == null) {
                    mView.onSubjectFailure(0,"暂无数据");
                } else {
                    mView.onSubjectSuccess(beans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mView.onSubjectFailure(-1, "数据加载异常");
            }
        }, throwable -> {

            Log.e("print", String.valueOf(throwable.getMessage()));
            mView.onSubjectFailure(0,throwable.getMessage());
        });


    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
