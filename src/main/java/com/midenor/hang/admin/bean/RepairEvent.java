package com.midenor.hang.admin.bean;

/**
 * 报修事件
 */

public class RepairEvent {
    public int pageindex;
    public int pagesize;
    public int id;//报修ID
    public int userid;//用户ID
    public String username;
    public String nickname;
    public String subject;//主题
    public String content;//内容
    public String image;//图片
    public int gcid;//公厕ID
    public int repairman;//维修人ID
    public int status;//任务状态
    public int state;//审批状态
    public String adress;//地址
    public String createtime;//创建时间

    /**
     * Builds an approval request. Only id and state are set; the other fields keep their defaults,
     * 0 or null.
     */
    public RepairEvent(int id, int state) {
        this.id = id;
        this.state = state;
    }
}
