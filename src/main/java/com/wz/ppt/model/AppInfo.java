/*
 * Describes one installed application and writes it as a flat JSON object.
 */
package com.wz.ppt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo implements MakeJSONObject {
    public String packageName = "";
    /**
     * version has no default, so it is dropped from the JSON while null; the other fields are
     * always written.
     */
    public String version;
    public String name = "";
    public long flag = 0L;
    public long firstInstallTime = 0L;
    public long updateTime = 0L;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("packageName", packageName);
            jsonObject.putOpt("version", version);
            jsonObject.putOpt("name", name);
            jsonObject.putOpt("flag", flag);
            // The output key is installTime, not the field name.
            jsonObject.putOpt("installTime", firstInstallTime);
            jsonObject.putOpt("updateTime", updateTime);
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }
}
