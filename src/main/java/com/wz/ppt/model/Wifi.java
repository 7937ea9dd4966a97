package com.wz.ppt.model;

/**
 *WIFI信息 属性：<br/>
 *WiFi的MAC地址 <br/>
 *WiFi的SSID <br/>
 *频率 <br/>
 *Channel<br/>
 */
public class Wifi extends Observation {


    /**
     * 设备的MAC地址 (BSSID)
     */
    public String macAddress = "";

    /**
     * WiFi的热点名称
     */
    public String ssid = "";

    /**
     * 频率
     */
    public int freq = 0;

    /**
     * Channel
     */
    public int channel = 0;

}
