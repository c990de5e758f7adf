package com.midenor.hang.admin.base;

/**
 * Presenters set mView in their constructors. Results that arrive after onDestroy are ignored
 * through the mDestroy checks.
 */
public class BasePresenter<V> {

    protected V mView;

    protected boolean mDestroy;

    public void onDestroy() {
        mDestroy = true;
    }
}
