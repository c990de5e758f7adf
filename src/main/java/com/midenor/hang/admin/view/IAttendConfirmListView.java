/*
 * Delivers the attendance-confirmation list as AttendConfirmItem objects, or an int code and
 * message when loading fails.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.AttendConfirmItem;

import java.util.List;

public interface IAttendConfirmListView extends IBaseView {

    void getAttendConfirmSuccess(List<AttendConfirmItem> list);
    void getAttendConfirmFailure(int code,String message);
}
