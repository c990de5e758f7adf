/*
 * Serializable holder for a toilet's id and address, both public fields.
 */
package com.midenor.hang.admin.bean;

import java.io.Serializable;

/**
 * 附近智能公厕
 */
public class PublicToilet implements Serializable {

    public String id;
    public String address;

    public String getAddress() {
        return address;
    }
}
