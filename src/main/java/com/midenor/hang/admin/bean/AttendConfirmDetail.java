package com.midenor.hang.admin.bean;

public class AttendConfirmDetail {

    /**
     * Id : 1
     * userid : 1
     * qiandaostatus : 1
     * qiantuistatus : 1
     * qiandaotime : 2018/10/29 9:15:00
     * qiantuitime : 2018/10/29 9:15:00
     * qiaodaoadress : 晚班
     * banzhang : 1
     * bancitype : 1
     * IsConfirm : 1
     * banzhangname : 测试
     * username : 测试
     * nowdate: "2018-10-29"
     */

    public int Id;
    public long userid;
    public int qiandaostatus;
    public int qiantuistatus;
    public String qiandaotime;
    public String qiantuitime;
    public String qiaodaoadress;
    public String qiantuiadress;
    public int banzhang;
    public int bancitype;
    public int IsConfirm;
    public String banzhangname;
    public String username;
    public String nowdate;
}
