/*
 * Static helpers used around location requests. They order Wi-Fi networks by signal strength,
 * check network connectivity, airplane mode and runtime permissions, build the request URL, and
 * clamp integers to a range. The connectivity and permission checks return true when they cannot
 * tell, and the permission checks report every permission as granted below Android 6.0.
 */
package com.tallano.location.toolkit.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.wz.ppt.model.LocalInfo;
import com.tallano.location.toolkit.model.LocationOption;
import com.wz.wifi.provider.WifiNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CommonUtil {
    /**
     * Orders networks by signal strength from strongest to weakest, with equal strengths comparing
     * as 0; sorting readings of -50, -70 and -60 gives -50, -60, -70.
     */
    public static final Comparator<WifiNetwork> COMPARATOR = new Comparator<WifiNetwork>() {
        @Override
        public int compare(WifiNetwork o1, WifiNetwork o2) {
            return o1.getSignalStrength() > o2.getSignalStrength() ? -1 : o1.getSignalStrength() == o2.getSignalStrength() ? 0 : 1;
        }
    };


    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Reports connected when there is an active network that is available; a null context or
        // any exception during the lookup is treated as connected rather than offline.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager != null ? connectivityManager
                        .getActiveNetworkInfo() : null;
                return networkInfo != null && networkInfo.isAvailable();
            } catch (Exception e) {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isAirPlaneModeOn(Context mContext) {
        int isAirOn = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The global setting is read only from API 17; older versions, a missing setting
                // or any error count as off, so only a stored value of exactly 1 means on.
                isAirOn = Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
            } else {
                isAirOn = 0;
            }
        } catch (Throwable th) {
            isAirOn = 0;
        }

        return isAirOn == 1;
    }

    /**
     * 检查需要的权限
     */
    @Deprecated
    public static boolean permissionCheck(Context context) {
        boolean suc = true;
        try {
            // Before runtime permissions (API 23) the result is true, and an exception during a
            // check leaves the result as it stood at that point.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //位置权限
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Each group can only clear suc, so the result is true only when the location,
                    // Wi-Fi, network, phone-state and storage permissions are all granted.
                    suc = false;
                }
                //wifi
                if (context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
                //网络
                if (context.checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
                //电话
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
                //文件读写
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
            }
        } catch (Throwable e) {

        }
        return suc;
    }

    /**
     * 位置权限
     */
    public static boolean permissionLocationCheck(Context context) {
        // Both fine and coarse location must be granted, and either one missing gives false.
        boolean suc = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //位置权限
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
            }
        } catch (Throwable e) {

        }
        return suc;
    }

    /**
     * 读取phone状态权限
     */
    public static boolean permissionPhoneStateCheck(Context context) {
        boolean suc = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //电话
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
            }
        } catch (Throwable e) {

        }
        return suc;
    }

    /**
     * 检查sd卡写权限
     */
    public static boolean permissionWriteSDCheck(Context context) {
        boolean suc = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //文件读写
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
            }
        } catch (Throwable e) {

        }
        return suc;

    }

    /**
     * wifi权限
     */
    public static boolean permissionWifiCheck(Context context) {
        boolean suc = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //wifi
                if (context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    suc = false;
                }
            }
        } catch (Throwable e) {

        }
        return suc;
    }

    /**
     * Returns url unchanged when option is null; otherwise it appends a fixed field mask for tags
     * and the location's address, position, nearby places and place, whatever the option flags or
     * info hold. The mask is joined with an ampersand, not a question mark.
     */
    public static String getUrl(String url, LocationOption option, LocalInfo info) {
        if (option == null) {
            return url;
        }
        return new StringBuilder(url).append("&field_mask=tags,location{address,position,nearbyPlaces,place}").toString();
    }

    /**
     * Lists the fields chosen by the option flags, with position bringing nearbyPlaces along, and
     * writes them through JsonUtil; when all flags are off it returns an empty string without
     * calling it.
     */
    private static String getNeedString(LocationOption option) {
        List<String> strings = new ArrayList<>();
        if (option.isNeedAddress) {
            strings.add("address");
        }
        if (option.isNeedPosition) {
            strings.add("position");
            strings.add("nearbyPlaces");
        }
        if (option.isNeedScenario) {
            strings.add("place");
        }
        if (strings.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        JsonUtil.getJsonFromStringList(strings, sb);
        return sb.toString();
    }

    /**
     * Clamps val into the range: with 0 and 100, 150 gives 100, -5 gives 0 and 42 stays 42. If
     * minValue exceeds maxValue, any val above maxValue gives maxValue and any other val gives
     * minValue.
     */
    public static int getValidValue(int val, int minValue, int maxValue) {
        int reVal = minValue;
        if (val > maxValue) {
            reVal = maxValue;
        } else if (val < minValue) {
            reVal = minValue;
        } else {
            reVal = val;
        }
        return reVal;
    }

    /**
     * Inclusive at both ends, so the bounds themselves are valid; when minValue is above maxValue,
     * no value is valid.
     */
    public static boolean isValidValue(int val, int minValue, int maxValue) {
        return val <= maxValue && val >= minValue;
    }
}
