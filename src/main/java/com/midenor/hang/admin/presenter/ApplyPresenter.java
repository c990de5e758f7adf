/*
 * Posts two kinds of application, an ApplySupple and an ApplyLeave, and loads a paged list of
 * Approver entries, all through ApplyModel. Results are reported to an IApplyView. No subscription
 * is stored, so nothing is disposed here. Instead, every success and error consumer first checks
 * mDestroy and returns without touching the view once it is set.
 */
package com.midenor.hang.admin.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.ApplyLeave;
import com.midenor.hang.admin.bean.ApplySupple;
import com.midenor.hang.admin.bean.Approver;
import com.midenor.hang.admin.model.ApplyModel;
import com.midenor.hang.admin.view.IApplyView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Deprecated
public class ApplyPresenter extends BasePresenter {
    private IApplyView mView;
    private ApplyModel mModel;

    public ApplyPresenter(IApplyView view) {
        this.mView = view;
        this.mModel = new ApplyModel();
    }

    /**
     * The bean is sent through the model's postBuka. The reply string is not read, so success
     * always reports true, and every error reports code -1 with the throwable's message.
     */
    public void postDaka(ApplySupple bean) {
        mModel.postBuka(bean).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (mDestroy) {
                    return;
                }
                mView.onApplySuccess(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mDestroy) {
                    return;
                }
                mView.onApplyFail(throwable.getMessage(), -1);
            }
        });
    }

    /**
     * Same flow as postDaka, but the bean is sent through postQingjia.
     */
    public void postQingjia(ApplyLeave bean) {
        mModel.postQingjia(bean).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (mDestroy) {
                    return;
                }
                mView.onApplySuccess(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mDestroy) {
                    return;
                }
                mView.onApplyFail(throwable.getMessage(), -1);
            }
        });
    }

    /**
     * pageIndex and pageSize are strings passed unchanged. Each outcome gets its own code: a null
     * or empty list gives code 0, a reply that is not a JSON array gives -1, and a request error
     * gives -100. For example, a reply of "[]" parses, Gson returns an empty list, and the view
     * gets onGetListFail("暂无数据", 0).
     */
    public void postQuerybanzhangList(String pageIndex, String pageSize) {
        mModel.postQuerybanzhangList(pageIndex, pageSize).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                try {
                    if (mDestroy) {
                        return;
                    }

                    JSONArray array = new JSONArray(result);
                    Type type = new TypeToken<List<Approver>>() {
                    }.getType();
                    List<Approver> beanList = new Gson().fromJson(array.toString(), type);
                    if (beanList != null && beanList.size() > 0) {
                        mView.onGetListSuccess(beanList);
                    } else {
                        mView.onGetListFail("暂无数据", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.onGetListFail("数据加载异常", -1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mDestroy) {
                    return;
                }

                mView.onGetListFail(throwable.getMessage(), -100);
            }
        });
    }
}
