package com.midenor.hang.admin.bean;

public class ApplySupple {
    /**
     * approver : 班长
     * approverid : 1
     * qiandao : 1
     * bancitype : 1
     * bukatime : 2018-11-20
     * gongceid : 1
     * reason : 请事假
     * userid : 15
     * image :
     * type : 2
     */

    public String applicant;
    public String approver;
    public String approverid;
    public int qiandao;
    public int bancitype;
    public String bukatime;
    public String gongceid;
    public String reason;
    public String userid;
    public String image;
    public int type;
}
