package com.midenor.hang.admin.bean;

import java.util.List;

public class AttendData {

    /**
     * Id : 0
     * userid : 0
     * qiandaotime : stringstring
     * qiandaostatus : 0
     * qiantuitime : stringstring
     * qiantuistatus : 0
     * qiantuiadress : stringstring
     * qiandaoadress : stringstring
     * bancitype : 0
     * isxiu : 0
     * IsConfirm : 0
     * banzhang : stringstring
     * qingjia : stringstring
     * banci : stringstring
     * dtstart : 2018-11-23
     * dtend : 2018-11-24
     * nowdate : 2018-11-21
     * pageindex : 0
     * pagesize : 0
     */
    public int IsConfirm;//确认情况 1:已确认 2：未确认
    public List<AttendInit> list;
    public int Id;
    public int userid;
    public String qiandaotime;
    public int qiandaostatus;
    public String qiantuitime;
    public int qiantuistatus;
    public String qiantuiadress;
    public String qiandaoadress;
    public int bancitype;
    public int isxiu;//0为不修休 ，1为早修休，2为不修休
    public String banzhang;
    public String qingjia;//请假信息
    public String banci;
    public String dtstart;
    public AttendStatus dakarecord;
    public int banciid;
    public String dtend;
    public String nowdate;
    public int pageindex;
    public int pagesize;

    public static class AttendStatus {
        public String username;
        public long gongceid;
        public long Id;
        public String nowdate;
        public String date;
        public String adress;           // 经纬度地址
        public String dakatime;         // 获取签到签退时间显示：2018/11/05 20：09
        public int status;              // 状态：  显示 考勤异常或者考勤已确认，0为考勤正常，1为考勤异常
        public int qiandaostatus;     // 签到
        public String qiandaotime;
        public String qiantuiadress;
        public int qiantuistatus;     // 签退
        public String qiantuitime;
        public String qiandaoadress;
        public int IsConfirm;         // 0为未确认考勤，1为已确认考勤
        public String zcbegintime;
        public String zcendtime;
        public String banci;
        public long kaoqinid;
        public long userid;
        public int isxiu;               // 修休标志（是否今日放假）
        public int qiandao;             // 获取管理员打卡情况
        public long paibanid;
        public int bancitype;
        public long banciid;
    }
}
