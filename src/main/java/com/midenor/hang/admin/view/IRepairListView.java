/*
 * Extends ISubjectView, so every implementer must handle subject results as well as the
 * RepairEvent list callbacks.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.bean.RepairEvent;

import java.util.List;

public interface IRepairListView extends ISubjectView {

    void getRepairListSuccess(List<RepairEvent> list);

    void getRepairListFailure(int code,String message);

}
