/*
 * Holds cell identity fields shared by cell observations, each defaulting to 0 or empty.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

public class Cellular extends Observation {

    public long mcc = 0L;
    public long mnc = 0L;
    public long lac = 0L;
    public long cid = 0L;
    public String radioType = "";

    public boolean isEmpty() {
        // Empty when the radio type is missing or either network code is 0; lac and cid are not
        // checked.
        return TextUtils.isEmpty(radioType) || mcc == 0L || mnc == 0L;
    }
}
