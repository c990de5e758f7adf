/*
 * Uploads a new avatar file or sets the avatar URL through PersonalInfoModel, reporting to an
 * IPersonalInfoView and the user. Each stream goes through the view's bindToLife transformer and
 * hides the progress dialog after its item or on error, and both disposables are kept so onDestroy
 * can cancel them.
 */
package com.midenor.hang.admin.presenter;

import android.util.Log;

import com.midenor.hang.admin.base.BasePresenter;
import com.midenor.hang.admin.model.PersonalInfoModel;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IPersonalInfoView;

import io.reactivex.disposables.Disposable;

public class PersonalInfoPresenter extends BasePresenter {

    private IPersonalInfoView mView;
    private PersonalInfoModel mModel;
    private Disposable mSubscribe;
    private Disposable mUploadDisposable;

    public PersonalInfoPresenter(IPersonalInfoView view) {
        mView = view;
        mModel = new PersonalInfoModel();
    }

    /**
     * 上传用户头像
     * @param file
     */
    public void uploadUserAvatar(String file) {
        // Success toasts a fixed message and failure toasts the error text; the emitted result
        // itself is not used.
        mUploadDisposable = mModel.uploadUserAvatar(file).compose(mView.bindToLife())
        .doAfterNext(result -> mView.hideProgressDialog())
        .doOnError(throwable -> mView.hideProgressDialog())
        .subscribe(result -> ToastUtil.showShortToast("头像更新成功！"), throwable -> {
            ToastUtil.showShortToast(throwable.getMessage());
        });
    }

    public void updateUserAvatar(String url) {
        mView.showProgressDialog();
        mSubscribe = mModel.updateUserAvatar(url).compose(mView.bindToLife())
        .doAfterNext(str -> mView.hideProgressDialog())
        .doOnError(throwable -> mView.hideProgressDialog())
        .subscribe(str -> {
            Log.e("print", "result" + str);
        }, throwable -> {
            Log.e("print", "error" + throwable.getMessage());
        });
    }

    @Override
    public void onDestroy() {
        if (mSubscribe != null) {
            // Each disposable is nulled after disposal, so a second onDestroy call skips it.
            mSubscribe.dispose();
            mSubscribe = null;
        }
        if (mUploadDisposable != null) {
            mUploadDisposable.dispose();
            mUploadDisposable = null;
        }
        super.onDestroy();
    }
}
