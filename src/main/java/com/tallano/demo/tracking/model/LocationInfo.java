/*
 * Location payload for Track and LearnTrackRes: position, place, Wi-Fi scan, and a timestamp taken
 * at construction time.
 */
package com.tallano.demo.tracking.model;

import com.tallano.demo.bean.PlaceInfo;
import com.wz.wifi.provider.WifiNetwork;

import java.io.Serializable;
import java.util.Vector;

public class LocationInfo implements Serializable {

    public String locationId = "";

    public Position position;

    public PlaceInfo place;

    public long timeStamp = System.currentTimeMillis();

    public Vector<WifiNetwork> wifis;

}
