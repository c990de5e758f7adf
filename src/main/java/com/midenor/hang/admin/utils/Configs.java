/*
 * Holds app-wide constants: the server base addresses, small integer codes, string keys for the
 * user fields, the page size for list requests, and the fixed list of attendance functions.
 */
package com.midenor.hang.admin.utils;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.bean.PunchFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：配置项
 */
public class Configs {
    /**
     * Both base addresses go through host(), so setting the system property replaces both of them
     * with the same single value.
     */
    public static final String BASE_URL = host("http://203.0.113.43:81/");
    public static final String BASE_URL_IMG = host("http://203.0.113.43:82/");

    public static final int RESULT_CODE_CAREMA = 0;
    public static final int RESULT_CODE_GALLERY = 1;
    public static final int RESULT_REQUEST_MANIFIST = 2;

    public static final String JPUSH_ALAIS = "jpush_alais";

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    public static final String ROLES = "roles";
    public static final String ID = "id";
    public static final String REALNAME = "RealName";
    public static final String ROLESID = "rolesid";
    public static final String ACCOUNT = "account";
    public static final String AUTHSHOP = "authshop";

    public static final int PAGE_SIZE = 20;

    // 服务器地址：系统属性 hang.server 指向替代服务器（如 http://127.0.0.1:8081/），未设置时用代码给定的地址
    public static String host(String given) {
        return System.getProperty("hang.server", given);
    }

    /**
     * A new list is built on each call, so callers may change it freely. The first argument of the
     * entries runs from 0 to 5 in the order they are added.
     */
    public static List<PunchFunction> listFuntioncs(){
        List<PunchFunction> list = new ArrayList<>();
        list.add(new PunchFunction(0,"考勤记录", R.mipmap.ic_attend_record));
        list.add(new PunchFunction(1,"考勤统计",R.mipmap.ic_attend_count));
        list.add(new PunchFunction(2,"考勤确认",R.mipmap.ic_attend_confirm));
        list.add(new PunchFunction(3,"员工申请",R.mipmap.ic_leave_apply));
        list.add(new PunchFunction(4,"审批",R.mipmap.ic_approval));
        list.add(new PunchFunction(5,"审批记录",R.mipmap.ic_approval_record));
        return list;
    }
}
