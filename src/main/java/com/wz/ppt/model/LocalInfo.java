package com.wz.ppt.model;

/**
 * Holds identifying strings for the device, product, tenant and application, each starting as an
 * empty string.
 */
public class LocalInfo {
    public String deviceId = "";
    public String product = "";
    public String userAgent = "";
    public String apiKey = "";
    public String tenant = "";
    public String applicationId = "";
    public String imeiMD5 = "";
    public String macMD5 = "";
}
