package com.tallano.location;

/**
 * Which sources a location uses: Wi-Fi and cells, GNSS only, all three, or Bluetooth beacons
 * indoors.
 */
public enum WzLocationMode {
    BATTERY_SAVING,
    HIGHT_ACCURACY,
    INDOORS_BE,
    DEVICE_SENSORS
}
