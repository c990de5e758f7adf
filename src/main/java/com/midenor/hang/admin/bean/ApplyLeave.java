package com.midenor.hang.admin.bean;

public class ApplyLeave {

    /**
     * approver : 班长
     * approverid : 1
     * qingjiabegin : 2019-01-12
     * qingjiaend : 2019-01-13
     * qingjiatype : 带薪假
     * house : 10
     * reason : 请事假
     * userid : 15
     * image :
     * type : 1
     */

    public String applicant;
    public String approver;
    public String approverid;
    public String qingjiabegin;
    public String qingjiaend;
    public String qingjiatype;
    public String house;
    public String reason;
    public String userid;
    public String image;
    public String type;//类型
}
