/*
 * Lists four location modes as plain constants with no fields or behavior.
 */
package com.wz.ppt.model;

public enum LocationMode {
    BATTERY_SAVING,
    DEVICE_SENSORS,
    HIGHT_ACCURACY,
    INDOORS_BE;
}
