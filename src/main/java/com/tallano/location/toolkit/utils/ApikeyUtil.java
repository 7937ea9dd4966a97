/*
 * checkAppKey and getAppId both go through getMetaData, which reads this package's manifest
 * meta-data bundle and returns the named value as text.
 */
package com.tallano.location.toolkit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app key and app id the app declares as manifest meta-data.
 */
public class ApikeyUtil {

    /**
     * meta-data "com.tallano.location.appkey"; "" when absent.
     */
    public static String checkAppKey(Context context) {
        return getMetaData(context, "com.tallano.location.appkey");
    }

    /**
     * meta-data "com.tallano.location.appId"; "" when absent.
     */
    public static String getAppId(Context context) {
        return getMetaData(context, "com.tallano.location.appId");
    }

    private static String getMetaData(Context context, String name) {
        try {
            // Without GET_META_DATA, the returned info's metaData bundle is not filled in.
            ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appinfo != null && appinfo.metaData != null) {
                Object value = appinfo.metaData.get(name);
                if (value != null) {
                    // Manifest values that look numeric are stored as numbers, so String.valueOf
                    // turns, for example, an integer 12345 back into "12345".
                    return String.valueOf(value);
                }
            }
        } catch (Throwable e) {
        }
        // Any Throwable above, including an unknown package or a null context, also ends here with
        // "".
        return "";
    }
}
