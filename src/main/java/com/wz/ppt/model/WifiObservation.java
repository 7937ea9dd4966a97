package com.wz.ppt.model;

import org.json.JSONObject;

/**
 * POJO for  WifiObservation,parent class:{@link Wifi}
 */
public class WifiObservation extends Wifi implements MakeJSONObject {
    /**
     * True wifi be Connected,false wifi be not connected
     */
    public boolean isConnected = false;

	 @Override
	 public JSONObject makeJSONObject() {
		 JSONObject jsonObj = new JSONObject();

		 try {
			 // isConnected and timeStamp are not written. freq goes out under the key "frequency".
			 jsonObj.putOpt("signalStrength", signalStrength);
			 jsonObj.putOpt("macAddress", macAddress);
			 jsonObj.putOpt("ssid", ssid);
             jsonObj.putOpt("frequency", freq);
             jsonObj.putOpt("channel", channel);
		 } catch (Exception e) {
		 }

		 return jsonObj;
	 }
}
