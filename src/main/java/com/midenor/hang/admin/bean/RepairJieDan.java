package com.midenor.hang.admin.bean;

/**维修人指定维修
 */

public class RepairJieDan {
    /**
     * Both IDs are sent as Strings, unlike the int IDs in RepairEvent.
     */
    public String repairman;//指派人id
    public String id;//受派id
}
