/*
 * Holds a leave type's ID and name and lets Android pass it between components as a Parcelable.
 * writeToParcel writes id and then name, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so changing one side without the other would
 * corrupt the values.
 */
package com.midenor.hang.admin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请假种类
 */

public class LeaveType implements Parcelable{
    public int id;
    public String name;

    public LeaveType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected LeaveType(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaveType> CREATOR = new Creator<LeaveType>() {
        @Override
        public LeaveType createFromParcel(Parcel in) {
            return new LeaveType(in);
        }

        @Override
        public LeaveType[] newArray(int size) {
            return new LeaveType[size];
        }
    };
}
