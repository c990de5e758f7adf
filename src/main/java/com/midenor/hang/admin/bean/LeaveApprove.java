/*
 * Pairs a leave request ID with its approval state, both set by the constructor.
 */
package com.midenor.hang.admin.bean;

/**
 * 请假
 */

public class LeaveApprove {
    public int id;//请假ID
    public int state;//审批状态

    public LeaveApprove(int id, int state) {
        this.id = id;
        this.state = state;
    }
}
