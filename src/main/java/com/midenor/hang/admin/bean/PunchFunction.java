/*
 * Holds one attendance function entry with an id, a display name and an icon value, all set by the
 * constructor.
 */
package com.midenor.hang.admin.bean;

/**
 * 考勤功能
 */
public class PunchFunction {
    public int id;
    public String name;
    public int icon;

    public PunchFunction(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
