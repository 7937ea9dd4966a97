/*
 * Holds one scanned access point: the MAC address and signal strength are always set, while the
 * timestamp, SSID, frequency and capability pairs are optional. The three constructors fill
 * progressively more fields, and unset ones keep the defaults of -1, an empty string or null. The
 * timestamp and capabilities can also be replaced later through their setters.
 */
package com.wz.wifi.provider;

import java.util.Vector;

public class DefaultWifiNetwork implements WifiNetwork {
    private String macAddress;
    private int signalStrength;
    /**
     * Stays -1 unless the three- or five-argument constructor or setTimestamp supplies a value.
     */
    private long timestamp = -1;
    private String ssid = "";
    private int frequency = -1;
    /**
     * Null until setCapabilities runs; the getter hands back this same vector, so callers share
     * it.
     */
    private Vector<Pair> capabilities = null;

    public DefaultWifiNetwork(String mac, int ss){
        this.signalStrength = ss;
        this.macAddress = mac;
    }

    public DefaultWifiNetwork(String mac, int ss, long ts){
        this.signalStrength = ss;
        this.macAddress = mac;
        this.timestamp = ts;
    }

    public DefaultWifiNetwork(String mac, int ss, long ts, String ssid, int freq){
        this.signalStrength = ss;
        this.macAddress = mac;
        this.timestamp = ts;
        this.ssid = ssid;
        this.frequency = freq;
    }

    public String getMACAddress() {
        return macAddress;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long ts){
        timestamp = ts;
    }
    @Override
    public String getSSID() {
        return ssid;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    public Vector<Pair> getCapabilities(){
        return capabilities;
    }

    public void setCapabilities(Vector<Pair> cap){
        capabilities = cap;
    }

}
