/*
 * Holds one attendance record as plain data, with getters and setters over most fields and no
 * logic of its own. A few fields are also public. The ids are longs, times and dates are unparsed
 * text, and states are ints.
 */
package com.midenor.hang.admin.bean;

public class AttendRecord {

    /**
     * qiandaotime : 2018/11/20 10:19
     * qiandaostatus : 4
     * status : 1
     * qiantuiadress :
     * qiantuitime :
     * qiantuistatus : 1
     * adress :
     * userid : 15
     * date : 2018-11-20
     * bancitype : 1
     * dakatime : 2018/12/6 10:22
     * isxiu : 1
     * qiandaoadress :
     * zcbegintime : 9:00
     * zcendtime : 18:00
     * paibanid : 6899
     * banci : 早班
     * kaoqinid : 223
     * qiandao : 1
     */
    public String qiandaotime;
    /**
     * Private fields are reached only through the accessors below. qiandaotime, qiantuiadress,
     * qiantuitime and qiandaoadress are public and can also be set directly. banci is public and
     * has no accessor at all.
     */
    private int qiandaostatus;
    private int status;//是否已确认，已确认为1，未确认为2
    public String qiantuiadress;
    public String qiantuitime;
    private int qiantuistatus;
    private String adress;
    private String date;
    private int bancitype;
    private String dakatime;
    private int isxiu;
    public String qiandaoadress;
    private String zcbegintime;
    private String zcendtime;
    /**
     * paibanid and kaoqinid are longs, unlike the int status fields, so their setters take long
     * values.
     */
    private long paibanid;
    public String banci;
    private long kaoqinid;
    private int qiandao;

    public String getQiandaotime() {
        return qiandaotime;
    }

    public void setQiandaotime( String qiandaotime ) {
        this.qiandaotime = qiandaotime;
    }

    public int getQiandaostatus() {
        return qiandaostatus;
    }

    public void setQiandaostatus( int qiandaostatus ) {
        this.qiandaostatus = qiandaostatus;
    }

    public String getQiantuiadress() {
        return qiantuiadress;
    }

    public void setQiantuiadress( String qiantuiadress ) {
        this.qiantuiadress = qiantuiadress;
    }

    public String getQiantuitime() {
        return qiantuitime;
    }

    public void setQiantuitime( String qiantuitime ) {
        this.qiantuitime = qiantuitime;
    }

    public int getQiantuistatus() {
        return qiantuistatus;
    }

    public void setQiantuistatus( int qiantuistatus ) {
        this.qiantuistatus = qiantuistatus;
    }

    public int getQiandao() {
        return qiandao;
    }

    public void setQiandao( int qiandao ) {
        this.qiandao = qiandao;
    }

    public String getQiandaoadress() {
        return qiandaoadress;
    }

    public void setQiandaoadress( String qiandaoadress ) {
        this.qiandaoadress = qiandaoadress;
    }


    /**
     * adress is a separate field from qiandaoadress and qiantuiadress; setting one leaves the
     * others unchanged.
     */
    public String getAdress() {
        return adress;
    }

    public void setAdress( String adress ) {
        this.adress = adress;
    }

    public long getPaibanid() {
        return paibanid;
    }

    public void setPaibanid( long paibanid ) {
        this.paibanid = paibanid;
    }

    public long getKaoqinid() {
        return kaoqinid;
    }

    public void setKaoqinid( long kaoqinid ) {
        this.kaoqinid = kaoqinid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    /**
     * date is kept as text, as received; nothing here parses or checks its format.
     */
    public String getDate() {
        return date;
    }

    public void setDate( String date ) {
        this.date = date;
    }

    public int getBancitype() {
        return bancitype;
    }

    public void setBancitype( int bancitype ) {
        this.bancitype = bancitype;
    }

    /**
     * dakatime is also plain text with no conversion, separate from qiandaotime and qiantuitime.
     */
    public String getDakatime() {
        return dakatime;
    }

    public void setDakatime( String dakatime ) {
        this.dakatime = dakatime;
    }

    public int getIsxiu() {
        return isxiu;
    }

    public void setIsxiu( int isxiu ) {
        this.isxiu = isxiu;
    }


    public String getZcbegintime() {
        return zcbegintime;
    }

    public void setZcbegintime( String zcbegintime ) {
        this.zcbegintime = zcbegintime;
    }

    public String getZcendtime() {
        return zcendtime;
    }

    public void setZcendtime( String zcendtime ) {
        this.zcendtime = zcendtime;
    }
}
