/*
 * Seven counts, each held as a String rather than a number, with no methods.
 */
package com.midenor.hang.admin.bean;

public class AttendCount {
    public String zaotui;
    public String chidao;
    public String queka;
    public String kuanggong;
    public String xiuxi;
    public String qingjia;
    public String gongzuo;// 天
}
