/*
 * Generic list callbacks over element type E, independent of IBaseView; the failure method takes
 * the message, then the flag.
 */
package com.midenor.hang.admin.view;

import java.util.List;

public interface IToiletView<E> {
    void onGetListSuccess(List<E> list);
    void onGetListFail(String msg, int flag);
}
