/*
 * Delivers a list of Subject.NumberDataBean or a code and message; IRepairListView extends it and
 * so inherits both callbacks.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;
import com.midenor.hang.admin.bean.Subject;

import java.util.List;

public interface ISubjectView extends IBaseView {

    void onSubjectSuccess(List<Subject.NumberDataBean> list);

    void onSubjectFailure(int code,String message);

}
