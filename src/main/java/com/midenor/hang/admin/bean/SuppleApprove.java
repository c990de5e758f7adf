package com.midenor.hang.admin.bean;

/**
 * 补卡
 */
public class SuppleApprove {
    public int id;//ID
    public int state;//状态
    /**
     * Pairs a make-up punch request ID with the approval state.
     */
    public SuppleApprove(int id, int state) {
        this.id = id;
        this.state = state;
    }
}
