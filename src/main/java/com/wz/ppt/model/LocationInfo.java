/*
 * Builds one location snapshot from an optional GPS fix, a WiFi scan and a list of cells, and
 * serializes it as one JSON object. The constructor copies the Location into a Gnss, sorts the
 * scan strongest first, keeps the strongest maxWifi networks while flagging the one whose MAC
 * matches connectedMacAddress, and marks the first cell as connected. Each snapshot gets a random
 * UUID as locationId when built. address, passive, estimates, connection and blueToothObservations
 * are not filled by the constructor and are left for callers to set before makeJSONObject.
 */
package com.wz.ppt.model;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.BlueToothObservation;
import com.tallano.location.toolkit.utils.JsonUtil;
import com.wz.wifi.provider.WifiNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo implements MakeJSONObject {

    public String locationId = "";
    /**
     * Captured when the object is created; this, not the GPS fix time, becomes the top-level
     * timestamp in the JSON.
     */
    private long timeStamp = System.currentTimeMillis();

    public Gnss gnss;
    public Address address;
    public Position passive;
    public List<Position> estimates;
    public Connection connection;
    public List<CellObservation> cellObservations;
    public List<WifiObservation> wifiObservations;
    public List<BlueToothObservation> blueToothObservations;

    public LocationInfo(Location gpsLocation, Vector<WifiNetwork> wiFiScans, List<Cellular> cellulars, int maxWifi, String connectedMacAddress, boolean isCurrentConnectAP) {
        // GNSS
        if (gpsLocation != null) {
            // gnss stays null when no fix is passed in, and the fix's own time is stored in
            // gnss.timestamp.
            this.gnss = new Gnss();
            // isFromMockProvider is only available from API 18, so on older releases mock stays
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.gnss.mock = gpsLocation.isFromMockProvider();
            }
            this.gnss.accuracy = gpsLocation.getAccuracy();
            // The bearing is truncated to an int, so 359.7 becomes 359.
            this.gnss.heading = (int) gpsLocation.getBearing();
            this.gnss.lngLat.altitude = gpsLocation.getAltitude();
            this.gnss.lngLat.latitude = gpsLocation.getLatitude();
            this.gnss.lngLat.longitude = gpsLocation.getLongitude();
            this.gnss.valid = true;
            this.gnss.timestamp = gpsLocation.getTime();
            this.gnss.velocity = gpsLocation.getSpeed();
        }

        boolean isContainsCurrentConnect = false;
        if (wiFiScans != null && wiFiScans.size() > 0) {
            wifiObservations = new ArrayList<>();
            int i = 0;

            // Sorts the caller's Vector in place in descending order of getSignalStrength, so a
            // network at -40 comes before one at -70.
            Collections.sort(wiFiScans, (o1, o2) -> o2.getSignalStrength() - o1.getSignalStrength()); // 按信号强度排序
            // Matching against the connected network is attempted only when a connected MAC was
            // given.
            boolean anotherFlag = !TextUtils.isEmpty(connectedMacAddress);
            for (WifiNetwork taoWiFiObj : wiFiScans) {
                i++;
                WifiObservation wiFiObser = new WifiObservation();
                // Stored as a magnitude, so -65 becomes 65.
                wiFiObser.signalStrength = Math.abs(taoWiFiObj.getSignalStrength());
                wiFiObser.freq = taoWiFiObj.getFrequency();
                wiFiObser.timeStamp = taoWiFiObj.getTimestamp();
                wiFiObser.macAddress = taoWiFiObj.getMACAddress();
                wiFiObser.ssid = taoWiFiObj.getSSID();
                if (wiFiObser.macAddress != null && anotherFlag) {
                    // Exact, case-sensitive string comparison against the given MAC.
                    if (wiFiObser.macAddress.equals(connectedMacAddress)) {
                        wiFiObser.isConnected = true;
                        isContainsCurrentConnect = true;
                    }
                }

                // i counts from 1 in signal order, so with maxWifi 3 the three strongest networks
                // are added here, and a maxWifi of 0 or less adds none in this branch.
                if (i <= maxWifi) {
                    wifiObservations.add(wiFiObser);
                } else {
                    // 超过 maxWifi 时只补充当前连接的WiFi
                    if (anotherFlag && !isContainsCurrentConnect) {
                        if (wiFiObser.isConnected) {
                            wifiObservations.add(wiFiObser);
                        }
                    } else {
                        // 其他情况不上传当前WiFi
                        break;
                    }
                }
            }
        }
        // Cells
        if (cellulars != null && cellulars.size() > 0) {
            cellObservations = new ArrayList<>();
            for (int index = 0; index < cellulars.size(); ++index) {
                CellObservation observation = new CellObservation();
                // Only the first cell in the caller's list is marked connected.
                if (index == 0) {
                    observation.connected = true;
                }
                observation.cid = cellulars.get(index).cid;
                observation.lac = cellulars.get(index).lac;
                observation.mcc = cellulars.get(index).mcc;
                observation.mnc = cellulars.get(index).mnc;
                // Stored as a magnitude, like the WiFi signal.
                observation.signalStrength = Math.abs(cellulars.get(index).signalStrength);
                observation.radioType = cellulars.get(index).radioType;
                // Each cell is stamped with the time of construction, not a time taken from the
                // input.
                observation.timeStamp = System.currentTimeMillis();
                cellObservations.add(observation);
            }
        }

        // 创建LocationInfo时直接生成LocationId
        locationId = UUID.randomUUID().toString();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Output keys differ from field names: cellObservations go under cellulars,
            // wifiObservations under wifis and passive under position; locationId and estimates
            // are not written.
            jsonObject.putOpt("timestamp", timeStamp);
            jsonObject.putOpt("gnss", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(gnss));
            jsonObject.putOpt("address", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(address));
            jsonObject.putOpt("cellulars", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(cellObservations));
            jsonObject.putOpt("wifis", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(wifiObservations));
            jsonObject.putOpt("connection", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(connection));
            jsonObject.putOpt("position", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(passive));
            jsonObject.putOpt("blueToothObservations", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(blueToothObservations));
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
