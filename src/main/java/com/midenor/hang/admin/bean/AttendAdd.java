/*
 * Plain field holder with no methods. The qiandao and qiantui fields each come as an address text,
 * an int status and a time text.
 */
package com.midenor.hang.admin.bean;

public class AttendAdd {

    /**
     * qiandaostatus : 4
     * qiandaotime : 2018/09/20 21:54:00
     * qiantuistatus : 1
     * qiantuitime : 2018/09/20 22:21:00
     * banci : 晚班
     * zcbegtime : 9:00
     * zcendtime : 17:00
     * bancitype : 1
     * realname : 系统管理员
     * userid : 1
     * gongceid : 1
     */

    public String qiandaoadress;
    public int qiandaostatus;
    public String qiandaotime;
    public int qiantuistatus;
    public String qiantuiadress;
    public String qiantuitime;
    public String banci;
    public String zcbegtime;
    public String zcendtime;
    public int bancitype;
    public String realname;
    public String gongce;
    /**
     * A long, unlike the int gongceid.
     */
    public long userid;
    public int gongceid;
}
