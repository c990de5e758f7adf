/*
 * Holds one repair report's fields as plain public values, including the reporter, the assigned
 * repair worker and contact, media, status, address and creation time.
 */
package com.midenor.hang.admin.bean;

/**报修详情
 */

public class RepairDetail {
    public long id;
    public String userid;
    public String username;
    public String nickname;
    public String subject;//主题
    public String content;//内容
    public String voice;//语音
    public int repairman;
    public String repairname;
    public String repairphone;
    public String image;//图片
    public float voicelength;//语音时长
    public int status;//任务状态
    public String adress;//地址
    public String createtime;



}
