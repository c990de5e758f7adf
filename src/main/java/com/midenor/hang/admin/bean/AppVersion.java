/*
 * Plain holder for a float Name, a version name text and a Url.
 */
package com.midenor.hang.admin.bean;

public class AppVersion {

    public float Name;
    public String versionName;
    public String Url;

}
