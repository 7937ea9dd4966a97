/*
 * Gathers device and SIM identifiers (Build fields, ANDROID_ID, the telephony device id,
 * subscriber ids, the Wi-Fi MAC, carrier name and line number) and keeps a generated UUID as a
 * stable device id. Most telephony lookups swallow their exceptions and give "" or null instead of
 * throwing. The generated id is read from or written to a file on external storage, with a UUID in
 * the SharedPreferences file "com.tallano.location.appkey" as the fallback. That same preferences
 * file also holds the last custom device id read by checkCustomDeviceId. Second-SIM lookups use
 * reflection on telephony classes and are tried in a fixed order.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

public final class DeviceIdUtil {
    private static final String DEFAULT_ANDROID_ID = "9774d56d682e549c";
    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * Held in memory only, through setCustomId and getCustomId; unlike the last custom id, it is
     * not written to SharedPreferences.
     */
    private static String customId = "";
    private static final String LAST_CUSTOM_DEVICEID = "";

    private static final String NULL_VALUE = "null";
    private static final String FILE_MAC_ADDRESS = "/sys/class/net/wlan0/address";
    /**
     * File name of the stored UUID, placed in the directory that getOrGenUUIDByFile picks.
     */
    private static final String FILE_UUID = "WZUUID";

    public static void setCustomId(String customId) {
        DeviceIdUtil.customId = customId;
    }

    public static String getCustomId() {
        return customId;
    }

    /**
     * Reads the ANDROID_ID setting directly, with no fallback and no exception handling.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the telephony device id, or the ANDROID_ID setting when that id is null or empty,
     * which includes the case of no TelephonyManager. Gives "" if a Throwable is raised before the
     * first assignment.
     */
    public static String getImei(Context context) {
        String serviceName = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            serviceName = tm != null ? tm.getDeviceId() : null;
            if(TextUtils.isEmpty(serviceName)) {
                serviceName = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable e) {
        }

        return serviceName;
    }

    /**
     * The telephony device id alone, with no ANDROID_ID fallback, brought to 15 digits by
     * formatImei. Gives "" when the lookup throws or finds nothing.
     */
    public static String getImeiNew(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm != null ? tm.getDeviceId() : null;
            if (!TextUtils.isEmpty(deviceId)) {
                imei = formatImei(deviceId);
            }
        } catch (Throwable e) {
        }
        return imei;
    }

    /**
     * A custom id of 1 to 72 characters is used as given; otherwise the last one stored by
     * setLastCustomId ("" if none).
     */
    public static String checkCustomDeviceId(Context context, String customId) {
        if (!TextUtils.isEmpty(customId) && customId.length() <= 72) {
            return customId;
        }
        // Same preferences file and key that setLastCustomId writes.
        return context.getSharedPreferences("com.tallano.location.appkey", 0).getString("SP_KEY_LAST_CUSTOM_DEVICEID", "");
    }

    public static void setLastCustomId(Context context, String customId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.tallano.location.appkey", 0).edit();
        editor.putString("SP_KEY_LAST_CUSTOM_DEVICEID", customId);
        // apply() updates the in-memory preferences at once and writes to disk later, so a read
        // right after this sees the new value.
        editor.apply();
    }

    /**
     * Gives null when no TelephonyManager is returned, and "" when the lookup throws an Exception.
     */
    public static String getCarrierName(Context context) {
        String simOperatorName = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperatorName = tm != null ? tm.getSimOperatorName() : null;
        } catch (Exception e) {

        }

        return simOperatorName;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Same value as getOrGenUUIDByFile, so repeated calls return the same UUID for as long as the
     * file or the preference entry lasts.
     */
    public static String getDeviceId(Context context) {
        return getOrGenUUIDByFile(context);
    }



    /**
     * Brings a 14- or 16-character id to 15 characters by appending a check digit to its first 14;
     * any other length is returned unchanged. Example: "12345678901234" becomes "123456789012347",
     * and "1234567890123499" is cut to the same 14 and also becomes "123456789012347".
     */
    private static String formatImei(String imei)
    {
        int length = imei.length();
        if ((length != 14) && (length != 16))
        {
            return imei;
        }
        String result = length == 14 ? imei + getimei15(imei) : "";
        if (length == 16)
        {
            result = imei.substring(0, 14) + getimei15(imei.substring(0, 14));
        }
        return result;
    }

    // Returns only the check digit for a 14-digit input, otherwise the input unchanged
    private static String getimei15(String imei) {
        try {
            if (imei.length() == 14) {
                char[] imeiBytes = imei.toCharArray();
                int sum = 0;

                // Walks the digits in pairs. The even-indexed digit is added as is; the
                // odd-indexed digit is doubled and reduced by 9 once it reaches 10. The inner ++i
                // steps to the second digit of each pair, so 14 digits give 7 pairs.
                for(int i = 0; i < imeiBytes.length; ++i) {
                    int a = Integer.parseInt(String.valueOf(imeiBytes[i]));
                    ++i;
                    int temp = Integer.parseInt(String.valueOf(imeiBytes[i])) * 2;
                    int b = temp >= 10 ? temp - 9 : temp;
                    sum += a + b;
                }

                // The check digit is what brings the sum up to a multiple of 10. For
                // "12345678901234" the pair sums are 5, 11, 8, 14, 9, 5 and 11, totalling 63; 63 %
                // 10 = 3, so the digit is 7.
                sum %= 10;
                sum = sum == 0 ? 0 : 10 - sum;
                imei = "" + sum;
            }
        } catch (Exception e) {

        }

        return imei;
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Returns the UUID kept in the FILE_UUID file, creating the file with a fresh random UUID on
     * first use. Above Android Q the file sits in the app-specific external files directory;
     * otherwise it sits at the root of shared external storage. Any Throwable, or createNewFile
     * returning false, falls back to getOrGenUUIDBySharedPreferences, so each path returns a
     * non-null string.
     */
    public static String getOrGenUUIDByFile(Context context) {
        FileWriter writer = null;
        try {
            File file = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                file = new File(context.getExternalFilesDir(null) + File.separator + FILE_UUID);
            } else {
                file = new File(Environment.getExternalStorageDirectory() + File.separator + FILE_UUID);
            }

            boolean bExistsFile = file.exists();
            StringBuilder fileUuid = new StringBuilder();
            if (bExistsFile) {
                FileReader fileReader = new FileReader(file);

                // Reads char by char to the end of the file and returns everything read as the id.
                while (true) {
                    int ch;
                    if ((ch = fileReader.read()) == -1) {
                        fileReader.close();


                        return fileUuid.toString();
                    }

                    fileUuid.append((char)ch);
                }
            } else {
                String uuid = UUID.randomUUID().toString();
                // False means a file of that name already exists; the SharedPreferences UUID is
                // then returned without reading that file.
                if (!file.createNewFile()) {
                    return getOrGenUUIDBySharedPreferences(context);
                }

                writer = new FileWriter(file);
                writer.write(uuid);
                fileUuid.append(uuid);

                try {
                    writer.close();
                } catch (IOException ignored) {
                }

                return uuid;
            }
        } catch (Throwable throwable) {
            return getOrGenUUIDBySharedPreferences(context);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the UUID stored under SP_KEY_LAST_DEVICEID, generating and storing one on the first
     * call. An empty stored value counts as absent and is replaced.
     */
    public static String getOrGenUUIDBySharedPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.tallano.location.appkey", 0);
        String lastDeviceId = sp.getString("SP_KEY_LAST_DEVICEID", "");
        if (TextUtils.isEmpty(lastDeviceId)) {
            lastDeviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("SP_KEY_LAST_DEVICEID", lastDeviceId);
            editor.apply();
        }

        return lastDeviceId;
    }

    /**
     * A null TelephonyManager, like any other Exception here, ends in "".
     */
    public static String getPhoneNum(Context context) {
        String lineNo = "";
        try {
            lineNo = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e) {

        }

        return lineNo;
    }

    /**
     * Primary subscriber id: null when there is no TelephonyManager, and "" on an Exception.
     * getSlaveImsi compares its candidates against this value.
     */
    public static String getImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm != null ? tm.getSubscriberId() : null;
        } catch (Exception e) {

        }

        return imsi;
    }

    /**
     * Returns the Wi-Fi MAC reported by WifiInfo. When that report equals DEFAULT_MAC_ADDRESS, the
     * address is looked up first on the wlan0 network interface and then in the sysfs file. Gives
     * "" when no WifiInfo was obtained or the reported address is null.
     */
    public static String getMac(Context context) {
        WifiInfo mWifiInfo = null;
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            try {
                mWifiInfo = mWifiManager.getConnectionInfo();
            } catch (Exception ignored) {

            }
        }

        if (mWifiInfo != null && DEFAULT_MAC_ADDRESS.equals(mWifiInfo.getMacAddress())) {
            try {
                String nameFile = getAdressMacByInterface();
                if (!TextUtils.isEmpty(nameFile)) {
                    return nameFile;
                } else {
                    nameFile = getAddressMacByFile(mWifiManager);
                    return nameFile;
                }

            } catch (Exception e) {
                return "";
            }
        } else {
            return mWifiInfo != null && mWifiInfo.getMacAddress() != null ? mWifiInfo.getMacAddress() : "";
        }
    }


    /**
     * Formats the hardware address of the interface named wlan0 (matched case-insensitively) as
     * upper-case hex pairs joined by colons; for example, bytes 0x0a and 0xbc give "0A:BC". %02X
     * prints a byte as its unsigned value, so negative bytes stay two digits. Gives "" when there
     * is no wlan0, it has no hardware address, or the enumeration throws.
     */
    private static String getAdressMacByInterface() {
        String macAddress = "";
        try {
            for(Iterator<NetworkInterface> iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); iterator.hasNext(); ) {
                NetworkInterface nif = iterator.next();
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();

                    for (byte b : macBytes) {
                        buf.append(String.format("%02X:", b));
                    }

                    // Removes the trailing colon left by the loop; an empty address array skips
                    // this and yields "".
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }

                    macAddress = buf.toString();
                    break;
                }
            }
        } catch (Exception e) {
        }

        return macAddress;
    }

    /**
     * Turns Wi-Fi on, then returns the raw text of FILE_MAC_ADDRESS if it is readable, otherwise
     * "". Exceptions inside are swallowed.
     */
    private static String getAddressMacByFile(WifiManager mWifiManager) throws Exception {
        String ret = "";
        try {
            mWifiManager.setWifiEnabled(true);
            File fl = new File(FILE_MAC_ADDRESS);
            if (fl.canRead()) {
                FileInputStream fin = new FileInputStream(fl);
                ret = crunchifyGetStringFromStream(fin);
                fin.close();
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Reads the stream fully as UTF-8 in 2048-char chunks and returns the text. The stream is
     * closed in finally even if reading fails, and a null stream gives "".
     */
    private static String crunchifyGetStringFromStream(InputStream crunchifyStream) throws IOException {
        String crunchifyLog = "";
        if (crunchifyStream != null) {
            Writer crunchifyWriter = new StringWriter();
            char[] crunchifyBuffer = new char[2048];

            try {
                Reader reader = new BufferedReader(new InputStreamReader(crunchifyStream, "UTF-8"));

                int count;
                while((count = reader.read(crunchifyBuffer)) != -1) {
                    crunchifyWriter.write(crunchifyBuffer, 0, count);
                }
            } finally {
                crunchifyStream.close();
            }

            crunchifyLog = crunchifyWriter.toString();
        }

        return crunchifyLog;
    }

    /**
     * Calls the telephony manager's getDeviceIdGemini(int) reflectively for slot 1, through
     * getOperatorBySlot.
     */
    public static String getSlaveImei(Context context) {
        return getOperatorBySlot(context, "getDeviceIdGemini", 1);
    }

    /**
     * Tries four second-SIM sources in order (getQualcommImsi, getMTK, getHuaweiSalveCard,
     * getSamsumgSalveCard) and takes the first non-empty result. A candidate whose lowercased,
     * trimmed form equals getImsi is dropped as a duplicate of the primary id and gives "".
     * Finding nothing, or any Throwable, also gives "".
     */
    public static String getSlaveImsi(Context context) {
        try {
            String salveImsi = getQualcommImsi(context);
            if (!TextUtils.isEmpty(salveImsi)) {
                return salveImsi.toLowerCase().trim().equals(getImsi(context)) ? "" : salveImsi;
            } else {
                salveImsi = getMTK(context);
                if (!TextUtils.isEmpty(salveImsi)) {
                    return salveImsi.toLowerCase().trim().equals(getImsi(context)) ? "" : salveImsi;
                } else {
                    salveImsi = getHuaweiSalveCard();
                    if (!TextUtils.isEmpty(salveImsi)) {
                        return salveImsi.toLowerCase().trim().equals(getImsi(context)) ? "" : salveImsi;
                    } else {
                        salveImsi = getSamsumgSalveCard(context);
                        return !TextUtils.isEmpty(salveImsi) ? (salveImsi.toLowerCase().trim().equals(getImsi(context)) ? "" : salveImsi) : "";
                    }
                }
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Looks up a declared getSubscriberId(int), then getSubscriberId(long), on the concrete
     * TelephonyManager class. With the int form, slots 0 to 8 are tried and non-null results go
     * into a HashSet. Whichever element the set's iterator yields first is returned, not
     * necessarily slot 0. An empty set makes next() throw, which gives "".
     */
    private static String getQualcommImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null) {
            return "";
        } else {
            Class tmClass = tm.getClass();
            boolean isLongType = true;
            Method getId = null;

            try {
                getId = tmClass.getDeclaredMethod("getSubscriberId", Integer.TYPE);
                isLongType = false;
            } catch (NoSuchMethodException e) {
                try {
                    getId = tmClass.getDeclaredMethod("getSubscriberId", Long.TYPE);
                    isLongType = true;
                } catch (NoSuchMethodException e1) {
                    ;
                }
            }
            if(getId == null) {
                return "";
            } else {
                Object subscriberId = null;
                HashSet ids = new HashSet();
                // Only the int-slot variant is queried
                if(!isLongType) {
                    for(int slot = 0; slot < 9; ++slot) {
                        try {
                            subscriberId = getId.invoke(tm, new Object[]{Integer.valueOf(slot)});
                        } catch (Exception ignored) {
                        }
                        if(subscriberId != null) {
                            ids.add(subscriberId.toString());
                        }
                    }
                }

                try {
                    return ids.iterator().next().toString();
                } catch (Exception e) {
                    return "";
                }
            }
        }
    }

    /**
     * Asks the internal PhoneFactory.getServiceName for the "phone" service name of slot 1,
     * fetches that system service and returns its subscriber id. Gives null when the service is
     * absent and "" on any Exception.
     */
    public static String getMTK(Context mContext) {
        try {
            Class phoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
            Method methodGetIMSI = phoneFactory.getMethod("getServiceName", new Class[]{String.class, Integer.TYPE});
            String tmServiceName = (String)methodGetIMSI.invoke(phoneFactory, new Object[]{"phone", Integer.valueOf(1)});
            TelephonyManager tm = (TelephonyManager)mContext.getSystemService(tmServiceName);
            return tm != null ? tm.getSubscriberId() : null;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gets the default MSimTelephonyManager by reflection and collects non-null getSubscriberId
     * results for slots 0 to 8, using whichever overload (int or long) was found. If the class is
     * missing, the later lookups fail too and the result is "". An exception on any single slot
     * also ends the scan with "". Like getQualcommImsi, it returns whichever set element is
     * iterated first.
     */
    public static String getHuaweiSalveCard() {
        Class c = null;
        Object m = null;

        try {
            c = Class.forName("android.telephony.MSimTelephonyManager");
            m = c.getMethod("getDefault", new Class[0]).invoke((Object)null, new Object[0]);
        } catch (Exception ignored) {
        }

        boolean isLongType = true;
        Method getId = null;

        try {
            getId = c.getMethod("getSubscriberId", Integer.TYPE);
            isLongType = false;
        } catch (Exception e) {
            try {
                getId = c.getMethod("getSubscriberId", Long.TYPE);
                isLongType = true;
            } catch (Exception e1) {
                ;
            }
        }

        try {
            HashSet ids = new HashSet();
            if (!isLongType) {
                for(int i = 0; i < 9; ++i) {
                    Object id = getId.invoke(m, i);
                    if (id != null) {
                        ids.add(id.toString());
                    }
                }
            } else {
                for(long i = 0L; i < 9L; ++i) {
                    Object id = getId.invoke(m, i);
                    if (id != null) {
                        ids.add(id.toString());
                    }
                }
            }

            return (String)ids.iterator().next();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the subscriber id from a system service registered under the name "phone2"; gives ""
     * when there is no such service.
     */
    public static String getSamsumgSalveCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                "phone2");
        if(tm != null) {
            return tm.getSubscriberId();
        }
        return "";
    }

    public static String getManufacturer() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Invokes the named public method that takes one int on the runtime class of the telephony
     * manager, passing slotID, and returns the result's toString. Gives null for a null result and
     * "" on any Exception, including a null TelephonyManager.
     */
    private static String getOperatorBySlot(Context context, String predictedMethodName, int slotID) {
        String inumeric = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class telephonyClass = null;

        try {
            telephonyClass = Class.forName(telephony.getClass().getName());
            Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);
            Object ob_sim_id = null;
            if(getSimID != null) {
                ob_sim_id = getSimID.invoke(telephony, new Object[]{Integer.valueOf(slotID)});
            }

            inumeric = ob_sim_id != null?ob_sim_id.toString():null;
        } catch (Exception e) {
            inumeric = "";
        }

        return inumeric;
    }

    /**
     * Strips every hyphen, so a 36-character UUID string becomes its 32 hex digits.
     */
    public static String aliasGenerate(String tmpStr) {
        return tmpStr.replace("-", "");
    }
}
