/*
 * Fetches the subject list as a raw string through the inherited parserResponse. RepairListModel
 * extends this class, so it exposes subjects() as well.
 */
package com.midenor.hang.admin.model;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.base.BaseModel;

import io.reactivex.Observable;

public class SubjectModel extends BaseModel {
    public Observable<String> subjects() {
        ServerApi.SubjectService service = RetrofitStringHelper.getInstance().create(ServerApi.SubjectService.class);
        return parserResponse(service.subjects());
    }
}
