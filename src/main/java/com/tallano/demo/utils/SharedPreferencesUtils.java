/*
 * Persists app settings and cached objects in Android SharedPreferences, mostly in the private
 * file named by FILE_NAME, with a few keys kept in other files. Setters and getters come in pairs
 * that share a key constant, so a value is read back only through the getter that uses the same
 * key and type. Objects are stored as JSON text through the shared Gson instance, enums as their
 * name strings, and flags as booleans that default to false. Some methods take a Context while
 * others use MyApp's application context; both reach the same named files of this app.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.IpLocationResponse;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MapStyleEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.location.WzLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_date";
    public static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lets NaN and infinite float or double fields be written out as JSON instead of making
        // Gson throw during serialization.
        gsonBuilder.serializeSpecialFloatingPointValues();
        gson = gsonBuilder.create();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        // Empties only FILE_NAME; the multi_language file and the userId-named files used by the
        // compare-mode flag keep their values. commit writes synchronously before returning.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 按照key清除一条数据
     *
     * @param context
     * @param key
     */
    public static void clearKeyData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // commit blocks until the removal is written, unlike the apply calls used by most setters
        // below.
        editor.commit();
    }

    /**
     * 存储 eg:参数
     */
    public static void setParam(Context context, String key, Object object) {
        // Dispatches on the runtime class's simple name, so object must be non-null; a type
        // outside the five listed adds nothing, yet the empty edit is still committed.
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * 获得已保存的参数
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default value also picks which typed getter runs, e.g. passing 0 reads an int and
        // returns an Integer, and any other default type gives null. Reading a key stored with a
        // different type makes SharedPreferences throw ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * Holds the map provider as one of the names BD, GD or WZ.
     */
    private static final String SP_MAP_TYPE = "SP_MAP_TYPE";

    public static MapEnum getCurrentMapEnum(Context context) {
        // The default is the literal text "null", so a missing key reaches the default branch and
        // yields WZ, as does any unrecognised stored text.
        String mapType = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(SP_MAP_TYPE, "null");
        if (mapType != null) {
            switch (mapType) {
                case "BD":
                    return MapEnum.BD;
                case "GD":
                    return MapEnum.GD;
                default:
                    return MapEnum.WZ;
            }
        }

        return MapEnum.WZ;
    }

    public static void setCurrentMapEnum(Context context, MapEnum mapEnum) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();

        // Each constant is written under its own name so getCurrentMapEnum can match it back;
        // apply updates memory at once and writes to disk in the background.
        switch (mapEnum) {
            case BD:
                sharedPreferences.putString(SP_MAP_TYPE, "BD");
                break;
            case GD:
                sharedPreferences.putString(SP_MAP_TYPE, "GD");
                break;
            case WZ:
                sharedPreferences.putString(SP_MAP_TYPE, "WZ");
                break;
        }
        sharedPreferences.apply();
    }

    private static final String SP_MAP_STYLE = "SP_MAP_STYLE";

    public static MapStyleEnum getCurMapStyleEnum(Context context) {
        // A missing key reads as the text "null", and that or any unknown name falls through the
        // switch to DEFAULT.
        String mapType = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(SP_MAP_STYLE, "null");
        if (mapType != null) {
            switch (mapType) {
                case "DEFAULT":
                    return MapStyleEnum.DEFAULT;
                case "LIGHT_BLUE":
                    return MapStyleEnum.LIGHT_BLUE;
                case "GRAY_WHITE":
                    return MapStyleEnum.GRAY_WHITE;
                case "DARK_BLUE":
                    return MapStyleEnum.DARK_BLUE;
            }
        }

        return MapStyleEnum.DEFAULT;
    }

    public static void setCurMapStyleEnum(Context context, MapStyleEnum mapEnum) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();

        // Stores the constant's name, the same strings that getCurMapStyleEnum matches.
        switch (mapEnum) {
            case DEFAULT:
                sharedPreferences.putString(SP_MAP_STYLE, "DEFAULT");
                break;
            case LIGHT_BLUE:
                sharedPreferences.putString(SP_MAP_STYLE, "LIGHT_BLUE");
                break;
            case GRAY_WHITE:
                sharedPreferences.putString(SP_MAP_STYLE, "GRAY_WHITE");
                break;
            case DARK_BLUE:
                sharedPreferences.putString(SP_MAP_STYLE, "DARK_BLUE");
                break;
        }
        sharedPreferences.apply();
    }

    private static final String SP_IP_LOCATION_JSON = "SP_IP_LOCATION_JSON";

    public static void setCurrentIpLocation(Context context, IpLocationResponse ipLocationResponse) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Stores the whole response as JSON; Gson turns a null response into the text "null",
        // which getCurrentIpLocation parses back to null.
        editor.putString(SP_IP_LOCATION_JSON, gson.toJson(ipLocationResponse));
        editor.apply();
    }

    public static IpLocationResponse getCurrentIpLocation(Context context) {
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(SP_IP_LOCATION_JSON, "");
        // An empty string means nothing was saved, and null is returned without calling Gson.
        if (json.length() > 0) {
            return gson.fromJson(json, IpLocationResponse.class);
        }
        return null;
    }

    private static final String SP_LAST_INDOOR_MAP = "SP_LAST_INDOOR_MAP";

    /**
     * 保存最后一次室内地图资源加载 成功的时间
     *
     * @param context
     */
    public static void setIndoorMapInitTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Stores wall-clock milliseconds of the last successful load; getIndoorMapInitTime returns
        // 0 when none was recorded.
        editor.putLong(SP_LAST_INDOOR_MAP, System.currentTimeMillis());
        editor.apply();
    }

    public static long getIndoorMapInitTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(SP_LAST_INDOOR_MAP, 0L);
    }

    private static final String SP_IS_SCREEN_ON = "SP_IS_SCREEN_ON";

    /**
     * Flags from here on take no Context and use MyApp's application context instead; each reads
     * false when never set.
     */
    public static void setIsScreenOn(boolean screenOn) {
        SharedPreferences.Editor editor = MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_SCREEN_ON, screenOn);
        editor.apply();
    }

    public static boolean getIsScreenOn() {
        return MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(SP_IS_SCREEN_ON, false);
    }

    private static final String SP_IS_SCENCE_ON = "SP_IS_SCENCE_ON";

    public static void setIsScenceOn(boolean sceneOn) {
        SharedPreferences.Editor editor = MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_SCENCE_ON, sceneOn);
        editor.apply();
    }

    public static boolean getIsScenceOn() {
        return MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(SP_IS_SCENCE_ON, false);
    }

    private static final String SP_IS_DEBUG_MODE = "SP_IS_DEBUG_MODE";

    public static void setIsDebugOn(boolean sceneOn) {
        SharedPreferences.Editor editor = MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_DEBUG_MODE, sceneOn);
        editor.apply();
    }

    public static boolean getIsDebugOn() {
        return MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(SP_IS_DEBUG_MODE, false);
    }

    private static final String SP_IS_LEARN_MODE = "SP_IS_LEARN_MODE";

    public static void setLearMode(boolean isLearnMode) {
        SharedPreferences.Editor editor = MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_LEARN_MODE, isLearnMode);
        editor.apply();
    }

    public static boolean getIsLearnMode() {
        return MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(SP_IS_LEARN_MODE, false);
    }


    private static final String SP_IS_A_COMPARE_MODE = "SP_IS_A_COMPARE_MODE";

    /**
     * Unlike the other flags, this one lives in a preferences file named after the current userId,
     * so each user keeps a separate value and clear() leaves it alone.
     */
    public static void setACompareMode(boolean isACompareMode) {
        String userId = MyApp.getAppContext().userId;
        SharedPreferences.Editor editor = MyApp.getAppContext().getSharedPreferences(userId, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_A_COMPARE_MODE, isACompareMode);
        editor.apply();
    }

    /**
     * Reads the same userId-named file that setACompareMode writes, so the result follows
     * whichever userId is current.
     */
    public static boolean getIsCompareMode() {
        String userId = MyApp.getAppContext().userId;
        return MyApp.getAppContext().getSharedPreferences(userId, Context.MODE_PRIVATE).getBoolean(SP_IS_A_COMPARE_MODE, false);
    }

    private static final String SP_IS_HEAT_MODE = "SP_IS_HEAT_MODE";

    public static void setHeatMode(boolean isHeatMode) {
        SharedPreferences.Editor editor = MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_HEAT_MODE, isHeatMode);
        editor.apply();
    }

    public static boolean getHeatStyle() {
        return MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(SP_IS_HEAT_MODE, false);
    }

    public static void setLastLocation(Context context, WzLocation wzLocation) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        String lastWzLocation = "lastWzLocation";
        if (wzLocation != null) {
            // On API 28 and later the location is saved in its own makeJSONObject form, on older
            // releases through Gson; getLastLocation uses the same version check to pick the
            // matching reader, so the two must stay in step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                editor.putString(lastWzLocation, wzLocation.makeJSONObject().toString());
            } else {
                editor.putString(lastWzLocation, gson.toJson(wzLocation));
            }
        } else {
            // A null location is stored as an empty string rather than removing the key.
            editor.putString(lastWzLocation, "");
        }
        editor.apply();
    }

    public static WzLocation getLastLocation(Context context) {
        String s = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("lastWzLocation", "");
        WzLocation wzLocation;
        // Empty text on API 28 and later skips JSONObject parsing and goes to Gson, which returns
        // null for empty input; a JSONException on malformed text also yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                wzLocation = new WzLocation(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                wzLocation = null;
            }
        } else {
            wzLocation = gson.fromJson(s, WzLocation.class);
        }
        return wzLocation;
    }

    public static void setLastApp(Context context, AppInfo appInfo) {
        if (appInfo != null) {
            // Stamps the current userId onto the passed object itself before saving; a null
            // appInfo leaves the previously saved value in place.
            appInfo.userId = MyApp.getAppContext().userId;
            SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString("lastApp", gson.toJson(appInfo));
            editor.apply();
        }
    }

    public static AppInfo getLastApp(Context context) {
        String s = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("lastApp", "");
        // When nothing was saved the string is empty and Gson returns null.
        AppInfo appInfo = gson.fromJson(s, AppInfo.class);
        return appInfo;
    }

    public static void setUserInfo(Context context, UserInfo appInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // A null user is saved as an empty string, which getUserInfo reads back as null.
        editor.putString("userInfo", appInfo != null ? gson.toJson(appInfo) : "");
        editor.apply();
    }

    public static UserInfo getUserInfo(Context context) {
        String s = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("userInfo", "");
        UserInfo userInfo = gson.fromJson(s, UserInfo.class);
        return userInfo;
    }

    public static void setRttOn(Context context, boolean closeOn) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("rtt", closeOn);
        editor.apply();
    }

    public static boolean getRTT(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("rtt", false);
    }

    public static void setRttFloor(Context context, String floor) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("rtt_floor", floor);
        editor.apply();
    }

    public static String getRTTFloor(Context context) {
        // Returns F9 when no floor has been saved.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("rtt_floor", "F9");
    }

    public static String getLanguage(Context context) {
        // Language lives in its own multi_language file, so clear() does not reset it; the default
        // "system" is returned when unset.
        return context.getSharedPreferences("multi_language", Context.MODE_PRIVATE).getString("lang_type", "system");
    }

    public static void setLanguage(Context context, String lang) {
        SharedPreferences.Editor edit = context.getSharedPreferences("multi_language", Context.MODE_PRIVATE).edit();
        edit.putString("lang_type", lang);
        edit.apply();
    }
}
