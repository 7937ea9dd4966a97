/*
 * Reports whether more than 30 days have passed since a first-use time kept in shared preferences.
 * The first call, which finds the stored value 0, records the time and reports false.
 */
package com.tallano.demo.utils;

import android.content.Context;

public class IndoorMapUtils {

    /**
     * 30 days is 2,592,000,000 ms, beyond int range; the L keeps the product long.
     */
    private static final long INDOOR_MAP_TIME_OVER = 30 * 24 * 60 * 60 * 1000L;

    public static boolean checkTimeOver(Context context) {
        long indoorMapInitTime = SharedPreferencesUtils.getIndoorMapInitTime(context);
        if (indoorMapInitTime == 0L) {
            SharedPreferencesUtils.setIndoorMapInitTime(context);
            return false;
        } else if (System.currentTimeMillis() - indoorMapInitTime > INDOOR_MAP_TIME_OVER) {
            return true;
        }
        return false;
    }
}
