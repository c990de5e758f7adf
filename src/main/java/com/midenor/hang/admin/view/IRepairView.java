/*
 * A repair submission reports a boolean through repair; errors pass the message and a flag.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;

public interface IRepairView extends IBaseView {
    void repair(boolean success);

    void Error(String msg, int flag);

}
