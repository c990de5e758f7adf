/*
 * Carries one punch-in location with its coordinates, address, name, id and a type code, and
 * exposes them through getters only.
 */
package com.midenor.hang.admin.bean;

/**
 * 可打卡公厕
 */
public class AttendInit {

    /**
     * Latitude and longitude are separate doubles, with no unit or range check.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String name;
    private int id;
    private int type;//1:智能公厕

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
