/*
 * Device reply pairing a com.wz.ppt asset model with long create and update times and an access
 * key.
 */
package com.tallano.demo.bean;

public class DeviceRes {
    public com.wz.ppt.model.Asset asset;
    public long createTime;
    public long updateTime;
    public String accessKey;
}
