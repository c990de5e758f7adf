/*
 * Builds filter popups from the shared pop_list_layout and supplies their option lists, each
 * starting with the catch-all entry "全部". The subject list is read from JSON stored under the
 * subject key through SpUtil, with a two-item default when nothing is stored.
 */
package com.midenor.hang.admin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.bean.Subject;
import com.midenor.hang.admin.ui.dialog.FilterPopupwindow;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {

    public static FilterPopupwindow createStatusDialog(Context context){

        View view = LayoutInflater.from(context).inflate(R.layout.pop_list_layout,null, false);

        return new FilterPopupwindow(view,context,getStatusList());
    }

    public static FilterPopupwindow createSubjectsDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_list_layout,null, false);
        return new FilterPopupwindow(view,context,getSubjectList());
    }

    /**
     * Position 0 is the catch-all, and positions 1 to 4 hold the fixed statuses in the order they
     * are added.
     */
    public static List<String> getStatusList(){
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待维修");
        list.add("已接单/维修中");
        list.add("维修完成");
        list.add("确认维修完成");
        return list;
    }

    public static List<String> getSubjectList(){
        String subject = SpUtil.get("subject", "");
        List<String> list = new ArrayList<>();
        // Both branches insert the catch-all at index 0 after filling, so the default list is [全部,
        // 马桶, 风扇].
        if (TextUtils.isEmpty(subject)){
            list.add("马桶");
            list.add("风扇");
            list.add(0,"全部");
            return list;
        }else {
            Gson gson = new Gson();
            // The stored text must be a JSON array of NumberDataBean, and each bean's value
            // becomes one entry in stored order. A stored JSON null yields a null list here, and
            // the loop below then throws.
            List<Subject.NumberDataBean> lists = gson.fromJson(subject, new TypeToken<List<Subject.NumberDataBean>>() {
            }.getType());
            for (Subject.NumberDataBean bean : lists){
                list.add(bean.getValue());
            }
            list.add(0,"全部");
        }
        return list;
    }
}
