/*
 * Callbacks for an attendance confirmation: fetching returns an AttendConfirmDetail or a code and
 * message, while the confirm action reports a success flag and a message through one method.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.AttendConfirmDetail;

public interface IAttendConfirmDetailView extends IBaseView {

    void getAttendConfirmSuccess(AttendConfirmDetail detail);
    void getAttendConfirmFailure(int code,String message);

    void attendConfirmSuccess(boolean success,String message);

}
