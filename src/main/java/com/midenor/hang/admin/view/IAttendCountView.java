/*
 * Reports AttendCount statistics on success, or an int code and message on failure.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.AttendCount;

public interface IAttendCountView extends IBaseView{

    void getAttendCountSuccess(AttendCount count);
    void getAttendCountFailure(int code,String message);
}
