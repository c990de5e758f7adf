package com.midenor.hang.admin.base;

import io.reactivex.ObservableTransformer;

/**
 * Common view contract: a progress dialog and a transformer that ends a stream with the view.
 */
public interface IBaseView {

    void showProgressDialog();

    void hideProgressDialog();

    /**
     * Completes the stream when the view is destroyed, so no result reaches a dead view.
     */
    <T> ObservableTransformer<T, T> bindToLife();
}
