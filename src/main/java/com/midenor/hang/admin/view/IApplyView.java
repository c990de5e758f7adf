/*
 * Generic callbacks over element type E for loading a list and for apply results; both failure
 * methods take the message before the flag.
 */
package com.midenor.hang.admin.view;

import java.util.List;

public interface IApplyView<E> {
    void onGetListSuccess(List<E> list);
    void onGetListFail(String msg, int flag);
    void onApplySuccess(boolean isSuccess);
    void onApplyFail(String msg, int flag);
}
