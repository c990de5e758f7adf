package com.midenor.hang.admin.bean;

/**
 * 打卡记录状态（考勤状态）
 */

public class PunchStatus {
    public String nowdate;//当前日期
    public long userid;//员工ID
    public String username;//员工姓名
    public long gongceid;//公厕ID
    public int bancitype;//班次
    public String zcbegtime;//开始打卡时间
    public String zcendtime;//结束打卡时间
    public int IsConfirm;//是否审核
    /**
     * Paging parameters are carried alongside the attendance fields.
     */
    public int pagesize;
    public int pageindex;
    public long Id;//班次ID
    public String banci;//班次
    public int banciid;//班次字典项ID
    public int qiandao;//是否是签到
    public int qiandaostatus;//签到状态
    public int qiantuistatus;//签退状态
    /**
     * The spelling adress matches AttendRecord's getters; RecordStatus spells it address.
     */
    public String qiandaoadress;//签到位置
    public String qiantuiadress;//签退位置
    public String qiandaotime;//签到时间
    public String qiantuitime;//签退时间
}
