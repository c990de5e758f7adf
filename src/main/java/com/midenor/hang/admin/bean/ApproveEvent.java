/*
 * Carries one approval entry between Android components as a Parcelable and turns it into ordered
 * label-to-value maps for display. According to the field comment, type 1 is a leave request and
 * type 2 a supplement request. getLeaveData and getSuppleData each pick the fields for one of
 * these kinds. The Parcel constructor and writeToParcel must keep the same field order and types,
 * because a Parcel is read back by position.
 */
package com.midenor.hang.admin.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class ApproveEvent implements Parcelable {
    /**
     * Uses String.format with no locale, so the lint warning is suppressed. house counts hours and
     * is split into 30-day months and 24-hour days. For example, 50 gives 2 days 2 hours. 1500
     * gives 1500/720 = 2 months, and the remainder 60 gives 2 days 12 hours. Values below 24,
     * negatives included, print as hours only.
     */
    @SuppressLint("DefaultLocale")
    public String getDuration() {
        if (house < 24)
            return String.format("%d小时", house);
        else if (house < 24 * 30)
            return String.format("%d天%d小时", house / 24, house % 24);
        else return String.format("%d月%d天%d小时", house / (24 * 30), (house % (24 * 30)) / 24,
                (house % (24 * 30)) % 24);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild objects from a Parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<ApproveEvent> CREATOR = new Creator<ApproveEvent>() {
        @Override
        public ApproveEvent createFromParcel( Parcel in ) {
            return new ApproveEvent(in);
        }

        @Override
        public ApproveEvent[] newArray( int size ) {
            return new ApproveEvent[size];
        }
    };

    /**
     * LinkedHashMap keeps insertion order, so the labels display in the order they are put here.
     * The type label is fixed text rather than read from type, and null fields go in as null
     * values.
     */
    public LinkedHashMap<String, String> getSuppleData() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("审批时间", createtime);
        data.put("审批类型", "补卡申请");
        data.put("补卡时间", bukatime);
        data.put("早退原因", reason);
        return data;
    }

    /**
     * Same layout for leave entries; the duration row is computed from house through getDuration
     * rather than stored.
     */
    public LinkedHashMap<String, String> getLeaveData() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("审批时间", createtime);
        data.put("审批类型", "请假");
        data.put("请假类型", qingjiatype);
        data.put("开始时间", qingjiabegin);
        data.put("结束时间", qingjiaend);
        data.put("时长", getDuration());
        data.put("请假原因", reason);
        return data;
    }

    private int gongceid;
    public int type;//1:请假申请；2:补卡申请
    private int status;//1为通过，0为失败
    private String image;
    private String approver;
    private int approverid;
    private int kaoqinid;
    private int bancitype;
    private int pageindex;
    private int pagesize;
    private int Id;
    private String createtime;
    private int userid;
    //补卡:
    private String reason;
    private String bukatime;
    private int qiandao;
    private String applicant;

    //请假
    private String qingjiabegin;
    private String qingjiaend;
    /**
     * Leave length in hours, the input to getDuration.
     */
    private int house;
    private String qingjiatype;


    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added to both at the
     * same position; otherwise every later value shifts into the wrong field.
     */
    protected ApproveEvent( Parcel in ) {
        Id = in.readInt();
        createtime = in.readString();
        userid = in.readInt();
        status = in.readInt();
        type = in.readInt();
        bukatime = in.readString();
        reason = in.readString();
        image = in.readString();
        approver = in.readString();
        approverid = in.readInt();
        kaoqinid = in.readInt();
        bancitype = in.readInt();
        pageindex = in.readInt();
        pagesize = in.readInt();
        qiandao = in.readInt();
        applicant = in.readString();
        qingjiabegin = in.readString();
        qingjiaend = in.readString();
        house = in.readInt();
        qingjiatype = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Ints and strings are interleaved in the order the Parcel constructor reads them; a
        // string written as null reads back as null.
        dest.writeInt(Id);
        dest.writeString(createtime);
        dest.writeInt(userid);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(bukatime);
        dest.writeString(reason);
        dest.writeString(image);
        dest.writeString(approver);
        dest.writeInt(approverid);
        dest.writeInt(kaoqinid);
        dest.writeInt(bancitype);
        dest.writeInt(pageindex);
        dest.writeInt(pagesize);
        dest.writeInt(qiandao);
        dest.writeString(applicant);
        dest.writeString(qingjiabegin);
        dest.writeString(qingjiaend);
        dest.writeInt(house);
        dest.writeString(qingjiatype);
    }


    public int getId() {
        return Id;
    }

    public void setId( int id ) {
        Id = id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime( String createtime ) {
        this.createtime = createtime;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid( int userid ) {
        this.userid = userid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType( int type ) {
        this.type = type;
    }

    public String getBukatime() {
        return bukatime;
    }

    public void setBukatime( String bukatime ) {
        this.bukatime = bukatime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason( String reason ) {
        this.reason = reason;
    }

    public String getImage() {
        return image;
    }

    public void setImage( String image ) {
        this.image = image;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover( String approver ) {
        this.approver = approver;
    }

    public int getApproverid() {
        return approverid;
    }

    public void setApproverid( int approverid ) {
        this.approverid = approverid;
    }

    public int getKaoqinid() {
        return kaoqinid;
    }

    public void setKaoqinid( int kaoqinid ) {
        this.kaoqinid = kaoqinid;
    }

    public int getBancitype() {
        return bancitype;
    }

    public void setBancitype( int bancitype ) {
        this.bancitype = bancitype;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex( int pageindex ) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize( int pagesize ) {
        this.pagesize = pagesize;
    }

    public int getQiandao() {
        return qiandao;
    }

    public void setQiandao( int qiandao ) {
        this.qiandao = qiandao;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant( String applicant ) {
        this.applicant = applicant;
    }

    public String getQingjiabegin() {
        return qingjiabegin;
    }

    public void setQingjiabegin( String qingjiabegin ) {
        this.qingjiabegin = qingjiabegin;
    }

    public String getQingjiaend() {
        return qingjiaend;
    }

    public void setQingjiaend( String qingjiaend ) {
        this.qingjiaend = qingjiaend;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse( int house ) {
        this.house = house;
    }

    public String getQingjiatype() {
        return qingjiatype;
    }

    public void setQingjiatype( String qingjiatype ) {
        this.qingjiatype = qingjiatype;
    }

}
