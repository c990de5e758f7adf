package com.midenor.hang.admin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Lazy loading for pager pages: fetchData runs once the view exists and the page is visible.
 */
public abstract class BasePageFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    private boolean mViewInitiated;
    private boolean mDataInitiated;

    public abstract void fetchData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Fetches when the page is visible, its view is ready and it has not fetched yet, or always
     * when forceUpdate is set. Returns whether it fetched.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (getUserVisibleHint() && mViewInitiated && (!mDataInitiated || forceUpdate)) {
            fetchData();
            mDataInitiated = true;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // A recreated view starts empty, so it fetches again.
        mViewInitiated = false;
        mDataInitiated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
