/*
 * Callbacks for loading base info: a list of AppBaseInfo.NumberDataBean on success, a code and
 * message on failure, and a separate version result carrying a code plus an AppVersion.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.bean.AppBaseInfo;
import com.midenor.hang.admin.bean.AppVersion;

import java.util.List;

public interface IAppBaseInfoView {

    void onSuccess(List<AppBaseInfo.NumberDataBean> list);
    void onFailure(int code,String message);

    void onVersionResult(int code, AppVersion bean);
}
