package com.midenor.hang.admin.bean;

/**
 * 报修列表参数
 */

public class RepairListParams {
    public String userid;//用户ID
    public String repairman;//维修人ID
    public String subject;//主题
    /**
     * Status, PageIndex and PageSize are capitalised, unlike the other fields.
     */
    public int Status;//任务状态
    public String createtime;//创建时间
    public int PageIndex;
    public int PageSize;

}
