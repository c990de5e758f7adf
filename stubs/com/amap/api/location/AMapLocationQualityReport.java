package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's quality report, written for this project from its callers:
 * only bean/JLocation names it, as the type of a field that stays null here.
 */
public class AMapLocationQualityReport {
}
