/*
 * Describes a device and serializes it as one JSON object, nesting the os, the primary SIM card
 * and the app list through JsonUtil helpers. Fields that start as empty strings or numbers are
 * always written, while fields without a default stay null until set and are skipped by putOpt
 * while null.
 */
package com.wz.ppt.model;

import com.tallano.location.toolkit.utils.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Asset implements MakeJSONObject {
    public String id = "";
    /**
     * customizedId, serialNumber, macAddress, uniqueId, the hash fields, tenant and product have
     * no default, so each is omitted from the JSON until given a value.
     */
    public String customizedId;
    public String manufacturer = "";
    public String model = "";
    public String imei = "";
    public String architecture = "";
    public String serialNumber;
    public String macAddress;
    public String uniqueId;
    public Os os;
    public SimCard simCard;
    public SimCard slaveSimCard;
    /**
     * Starts at 100 and, being an int, is always present in the output.
     */
    public int virtualMachineCredit = 100;
    public List<AppInfo> appInfos;
    public String imeiMd5;
    public String macAddressMd5;
    public String tenant;
    public String product;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("customizedId", customizedId);
            jsonObject.putOpt("manufacturer", manufacturer);
            jsonObject.putOpt("model", model);
            jsonObject.putOpt("imei", imei);
            jsonObject.putOpt("os", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(os));
            jsonObject.putOpt("simCard", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(simCard));
            jsonObject.putOpt("macAddress", macAddress);
            jsonObject.putOpt("serialNumber", serialNumber);
            jsonObject.putOpt("uniqueId", uniqueId);
            jsonObject.putOpt("architecture", architecture);
            jsonObject.putOpt("virtualMachineCredit", virtualMachineCredit);
            // The app list is written under the key apps.
            jsonObject.putOpt("apps", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(appInfos));
            jsonObject.putOpt("imeiMd5", imeiMd5);
            jsonObject.putOpt("macAddressMd5", macAddressMd5);
            jsonObject.putOpt("tenant", tenant);
            jsonObject.putOpt("product", product);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
