/*
 * Generic attendance callbacks over element type E: list results, the punch outcome as a
 * PunchStatus, the initial AttendData, and one shared attend failure that takes the message before
 * the flag.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.AttendData;
import com.midenor.hang.admin.bean.PunchStatus;

import java.util.List;

public interface IAttendView<E> extends IBaseView {
    void onGetListSuccess(List<E> list);

    void onGetListFail(String msg, int flag);

    void onAttendSuccess(PunchStatus status);

    void onGetAttendInitSuccess(AttendData data);

    void onAttendFail(String msg, int flag);

}
