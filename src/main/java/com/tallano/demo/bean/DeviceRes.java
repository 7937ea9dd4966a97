package com.tallano.demo.bean;

public class DeviceRes {
    public com.tallano.location.toolkit.model.Asset asset;
    public long createTime;
    public long updateTime;
    public String accessKey;
}
