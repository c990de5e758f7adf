package com.midenor.hang.admin.bean;

import android.annotation.SuppressLint;

public class ApproveRecord {

    /**
     * Id : 2
     * createtime : 2018/11/20 14:50:01
     * userid : 15
     * status : 0
     * type : 2
     * bukatime : 2018-11-20
     * reason : 请事假
     * image :
     * approver : 班长
     * approverid : 1
     * kaoqinid : 0
     * bancitype : 0
     * pageindex : 0
     * pagesize : 0
     * qiandao : 1
     * qingjiabegin : null
     * qingjiaend : null
     * qingjiatype : 病假
     * house : 0
     */
    public int Id;
    public String createtime;
    public int userid;
    public int status;// 1:已处理；2：未处理
    public int type;//1:请假申请；2:补卡申请
    public String bukatime;
    public String reason;
    public String image;
    public String approver;
    public int approverid;//审批人ID
    public int kaoqinid;
    public int bancitype;
    public int pageindex;
    public int pagesize;
    public int qiandao;
    public String applicant;//申请人
    public String qingjiabegin;
    public String qingjiaend;
    public String qingjiatype;//请假类型
    public int house;

    @SuppressLint("DefaultLocale")
    public String getDuration() {
        if (house < 24)
            return String.format("%d小时", house);
        else if (house < 24 * 30)
            return String.format("%d天%d小时", house / 24, house % 24);
        else return String.format("%d月%d天%d小时", house / (24 * 30), (house % (24 * 30)) / 24,
                (house % (24 * 30)) % 24);
    }
}
