/*
 * Carries one attendance-confirmation row as a Parcelable so it can be handed between Android
 * components. Its fields are public and are filled by callers or by the Parcel constructor.
 */
package com.midenor.hang.admin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendConfirmItem implements Parcelable {

    /**
     * Android reads this static CREATOR by name when unparceling; newArray only allocates.
     */
    public static final Creator<AttendConfirmItem> CREATOR = new Creator<AttendConfirmItem>() {
        @Override
        public AttendConfirmItem createFromParcel( Parcel in ) {
            return new AttendConfirmItem(in);
        }

        @Override
        public AttendConfirmItem[] newArray( int size ) {
            return new AttendConfirmItem[size];
        }
    };

    /**
     * Must read in the same order and with the same widths as writeToParcel. Id and banciid are
     * longs, so reading either one as an int would misalign every field after it.
     */
    protected AttendConfirmItem( Parcel in ) {
        nowdate = in.readString();
        username = in.readString();
        userid = in.readInt();
        IsConfirm = in.readInt();
        Id = in.readLong();
        banzhang = in.readInt();
        banzhangname = in.readString();
        bancitype = in.readInt();
        qiandaotime = in.readString();
        qiantuitime = in.readString();
        qiandaostatus = in.readInt();
        qiantuistatus = in.readInt();
        dtstart = in.readString();
        dtend = in.readString();
        banciid = in.readLong();
        pageindex = in.readInt();
        pagesize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here needs a matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(nowdate);
        dest.writeString(username);
        dest.writeInt(userid);
        dest.writeInt(IsConfirm);
        dest.writeLong(Id);
        dest.writeInt(banzhang);
        dest.writeString(banzhangname);
        dest.writeInt(bancitype);
        dest.writeString(qiandaotime);
        dest.writeString(qiantuitime);
        dest.writeInt(qiandaostatus);
        dest.writeInt(qiantuistatus);
        dest.writeString(dtstart);
        dest.writeString(dtend);
        dest.writeLong(banciid);
        dest.writeInt(pageindex);
        dest.writeInt(pagesize);
    }

    /**
     * A long, while userid is an int; the parcel calls follow these widths.
     */
    public long Id;//考勤ID
    public int userid;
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
    public long banciid;
    public String dtstart;
    public String dtend;
    public int pageindex;
    public int pagesize;

}
