/*
 * Drives an IAttendView through AttendModel with three requests. initkaoqinList loads the initial
 * AttendData for a position and radius. postDaka submits a punch and returns its PunchStatus.
 * postDakaList loads one user's records for a date from a reply that must be a JSON array. Every
 * method shows the progress dialog first and hides it after the first item or on error. Only the
 * punch subscription is stored, and only that one is disposed in onDestroy.
 */
package com.midenor.hang.admin.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.bean.AttendAdd;
import com.midenor.hang.admin.bean.AttendData;
import com.midenor.hang.admin.bean.AttendRecord;
import com.midenor.hang.admin.bean.PunchStatus;
import com.midenor.hang.admin.model.AttendModel;
import com.midenor.hang.admin.view.IAttendView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AttendPresenter extends BasePresenter {
    private IAttendView mView;
    private AttendModel mModel;
    private Disposable mPunchDisposable;

    public AttendPresenter(IAttendView view) {
        this.mView = view;
        this.mModel = new AttendModel();
    }

    @SuppressLint("CheckResult")
    public void initkaoqinList(double longitude, double latitude, int radius) {
        mView.showProgressDialog();
        // longitude, latitude and radius are passed to the model as given.
        mModel.initkaoqinList(longitude, latitude, radius)
                .compose(mView.<AttendData>bindToLife())
                .doAfterNext(new Consumer<AttendData>() {
                    @Override
                    public void accept(AttendData bean) throws Exception {

                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<AttendData>() {
                    @Override
                    public void accept(AttendData bean) throws Exception {
                        mView.onGetAttendInitSuccess(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A load error is reported through onGetListFail with code -100, the same
                        // callback and code that postDakaList uses for request errors.
                        mView.onGetListFail(throwable.getMessage(), -100);
                    }
                });
    }


    public void postDaka(AttendAdd add) {
        mView.showProgressDialog();
        mPunchDisposable = mModel.postDaka(add)
                .compose(mView.<PunchStatus>bindToLife())
                .doAfterNext(new Consumer<PunchStatus>() {
                    @Override
                    public void accept(PunchStatus bean) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgressDialog();
                    }
                })
                .subscribe(new Consumer<PunchStatus>() {
                    @Override
                    public void accept(PunchStatus bean) throws Exception {
                        // A null status becomes onAttendFail("打卡失败", -1). A request error uses the
                        // same code -1 but passes the throwable's message.
                        if (bean == null) {
                            mView.onAttendFail("打卡失败",-1);
                        } else {
                            mView.onAttendSuccess(bean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onAttendFail(throwable.getMessage(), -1);
                    }
                });
    }

    public void postDakaList(long userId, String date) {
        mView.showProgressDialog();
        // The chain ends in isDisposed(), whose result is discarded, so this subscription is not
        // kept. For example, a reply of "[]" parses but gives an empty list, which becomes
        // onGetListFail("暂无数据", 0). A reply that is not a JSON array gives code -1, and a request
        // error gives -100.
        mModel.postDakaList(userId, date).compose(mView.<String>bindToLife())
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
                    public void accept(String data) throws Exception {
                        try {
                            JSONArray array = new JSONArray(data);
                            Type type = new TypeToken<List<AttendRecord>>() {
                            }.getType();
                            List<AttendRecord> beanList = new Gson().fromJson(array.toString(), type);
                            if (beanList != null && beanList.size() > 0) {
                                mView.onGetListSuccess(beanList);
                            } else {
                                mView.onGetListFail("暂无数据", 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Besides the stack trace, the parse error is logged under this
                            // class's simple name with a "---" prefix.
                            Log.e(getClass().getSimpleName(), "---" + e.getMessage());
                            mView.onGetListFail("数据加载异常", -1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onGetListFail(throwable.getMessage(), -100);
                    }
                }).isDisposed();
    }

    @Override
    public void onDestroy() {
        // The view reference is cleared first, and then only mPunchDisposable is disposed, since
        // the other two requests keep no Disposable here.
        mView = null;
        if (mPunchDisposable != null) {
            mPunchDisposable.dispose();
        }
        super.onDestroy();
    }
}
