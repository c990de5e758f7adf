/*
 * Loads a paged approval list and posts two kinds of approval decision through ApproveModel,
 * reporting to an IApproveView. The list path parses the raw reply as a JSON array of
 * ApproveEvent. The two decision paths ignore the reply string and always report success as true.
 * Each path keeps its own Disposable, and onDestroy disposes and clears all three before the base
 * teardown.
 */
package com.midenor.hang.admin.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.ApproveAdd;
import com.midenor.hang.admin.bean.ApproveEvent;
import com.midenor.hang.admin.model.ApproveModel;
import com.midenor.hang.admin.view.IApproveView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApprovePresenter extends BasePresenter {
    private IApproveView mView;
    private ApproveModel mModel;
    private Disposable mApproveDisposable;
    private Disposable mSuppleDisposable;
    private Disposable mLeaveDisposable;

    public ApprovePresenter(IApproveView view) {
        this.mView = view;
        this.mModel = new ApproveModel();
    }


    /**
     * This method does not show the progress dialog; it only hides it. pageIndex, pageSize,
     * approveType and status are passed to the model as strings, as given.
     */
    public void postshenpiList(String pageIndex, String pageSize, String approveType, String status) {
        mApproveDisposable = mModel.postshenpiList(pageIndex, pageSize, approveType, status)
                .compose(mView.<String>bindToLife())
                .doAfterNext(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        try {
                            // The list goes to onGetListSuccess whatever its size, so a reply of
                            // "[]" shows as an empty list, not a failure. Code -1 marks a reply
                            // that is not a JSON array, and -100 marks a request error.
                            JSONArray array = new JSONArray(result);
                            Type type = new TypeToken<List<ApproveEvent>>() {
                            }.getType();
                            List<ApproveEvent> beans = new Gson().fromJson(array.toString(), type);
                            mView.onGetListSuccess(beans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.onGetListFail("数据加载异常", -1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onGetListFail(throwable.getMessage(), -100);
                    }
                });
    }


    /**
     * The dialog is shown before the request. doAfterNext hides it after onApproverSuccess has
     * run, and doOnError hides it before onApproverFail is called.
     */
    public void postBukaApprover(ApproveAdd add) {
        mView.showProgressDialog();
        mSuppleDisposable = mModel.postBukaApprover(add)
                .compose(mView.<String>bindToLife())
                .doAfterNext(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String status) throws Exception {
                        // The String is not read, so onApproverSuccess always receives true.
                        mView.onApproverSuccess(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onApproverFail(throwable.getMessage(), -1);
                    }
                });
    }

    /**
     * This chain uses doOnSubscribe and doFinally, so the dialog appears at subscription time.
     * Unlike doAfterNext, doFinally hides it on completion, on error or when disposed, not on the
     * first item, so disposing in onDestroy also hides it.
     */
    public void postQingjiaApprover(ApproveAdd add) {
        mLeaveDisposable = mModel.postQingjiaApprover(add)
                .compose(mView.<String>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgressDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String status) throws Exception {
                        mView.onApproverSuccess(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onApproverFail(throwable.getMessage(), -1);
                    }
                });
    }


    /**
     * Each field is set to null after disposal, so a second onDestroy call skips it.
     */
    @Override
    public void onDestroy() {
        if (mApproveDisposable != null) {
            mApproveDisposable.dispose();
            mApproveDisposable = null;
        }
        if (mSuppleDisposable != null) {
            mSuppleDisposable.dispose();
            mSuppleDisposable = null;
        }
        if (mLeaveDisposable != null) {
            mLeaveDisposable.dispose();
            mLeaveDisposable = null;
        }
        super.onDestroy();
    }
}
