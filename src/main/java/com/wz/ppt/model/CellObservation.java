/*
 * A cell tower observation serialized under output names such as cellId, mobileCountryCode and
 * locationAreaCode rather than the inherited field names.
 */
package com.wz.ppt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CellObservation extends Cellular implements MakeJSONObject {

    /**
     * Package-private, so LocationInfo in this package can set it; it is true only for the first
     * cell in the list that LocationInfo receives.
     */
    boolean connected = false;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("cellId", cid);
            // The connected key appears only when true; a cell that is not connected has no such
            // key rather than false.
            if (connected) {
                jsonObject.putOpt("connected", true);
            }
            jsonObject.putOpt("signalStrength", signalStrength);
            jsonObject.putOpt("radioType", radioType);
            jsonObject.putOpt("mobileCountryCode", mcc);
            jsonObject.putOpt("mobileNetworkCode", mnc);
            jsonObject.putOpt("locationAreaCode", lac);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
