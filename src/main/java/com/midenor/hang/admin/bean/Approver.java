/*
 * Holds one selectable approver choice: its id, name and head value plus a selected flag. It can
 * be passed through a Parcel.
 */
package com.midenor.hang.admin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Approver implements Parcelable {

    /**
     * Stores the three arguments into Id, RealName and head in that order; selected starts false.
     */
    public Approver( String holder, String name, String phone ) {
        this.Id = holder;
        this.RealName = name;
        this.head = phone;
    }

    public String RealName;
    public String head;
    public boolean selected;
    public String Id;


    protected Approver( Parcel in ) {
        Id = in.readString();
        RealName = in.readString();
        head = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * selected travels as one byte, written as 1 or 0. The Parcel constructor reads any nonzero
     * byte back as true.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(Id);
        dest.writeString(RealName);
        dest.writeString(head);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<Approver> CREATOR = new Creator<Approver>() {
        @Override
        public Approver createFromParcel( Parcel in ) {
            return new Approver(in);
        }

        @Override
        public Approver[] newArray( int size ) {
            return new Approver[size];
        }
    };
}
