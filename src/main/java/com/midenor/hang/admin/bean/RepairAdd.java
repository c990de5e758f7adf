package com.midenor.hang.admin.bean;

/**
 * 新增报修
 */

public class RepairAdd {
    /**
     * Every field is a String, including gcid and voicelength.
     */
    public String token;
    public String gcid;//公厕
    public String subject;//主题
    public String content;//内容
    public String voice;//语音
    public String voicelength;//语音时长
    public String image;//图片
}
