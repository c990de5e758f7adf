/*
 * Generic callbacks over element type E for loading a list and for approve results; unlike
 * IApplyView it extends IBaseView, and its failures take the message before the flag.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;

import java.util.List;

public interface IApproveView<E> extends IBaseView {
    void onGetListSuccess(List<E> list);

    void onGetListFail(String msg, int flag);

    void onApproverSuccess(boolean isSuccess);

    void onApproverFail(String msg, int flag);

}
