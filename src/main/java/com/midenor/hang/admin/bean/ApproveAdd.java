/*
 * Three string fields, status, Id and userid, with no behavior.
 */
package com.midenor.hang.admin.bean;

public class ApproveAdd {

    /**
     * status : 1
     * Id : 2
     * userid : 15
     */

    public String status;
    public String Id;
    public String userid;
}
