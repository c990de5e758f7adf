package com.midenor.hang.admin.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * getContentViewId runs before the view is inflated and before initView, so subclasses create
 * their presenter there.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    private final PublishSubject<Object> mDestroyViewSubject = PublishSubject.create();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getContentViewId();
        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        return view;
    }

    public abstract int getContentViewId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * Page title for the pager; null unless a subclass names itself.
     */
    public String getTitle() {
        return null;
    }

    @Override
    public void onDestroyView() {
        mDestroyViewSubject.onNext(new Object());
        hideProgressDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLife() {
        return upstream -> upstream.takeUntil(mDestroyViewSubject);
    }

    /**
     * Opens the picker for up to count images; the paths come back to onActivityResult under
     * request code 1200.
     */
    public void addImage(int count) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(count)
                .forResult(1200);
    }
}
