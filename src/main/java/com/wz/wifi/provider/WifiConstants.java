/*
 * Fixed strings for describing a network's capabilities as key-value pairs: KEY_ constants name a
 * category and CAPABILITIES_ constants give values within it. WifiProvider's conversion uses only
 * the authentication and cipher keys, with some of their values.
 */
package com.wz.wifi.provider;

/**
 * Constants holder class for WifiScan related tasks
 */
public final class WifiConstants {

    private WifiConstants() {
        //Utility Class
    }

    /**
     * Keys are not unique within one network's capability vector; several pairs may share
     * KEY_AUTHENTICATION or KEY_CIPHERS.
     */
    public static final String KEY_AUTHENTICATION = "authentication";

    public static final String KEY_CIPHERS = "cipher";

    public static final String KEY_MANAGEMENT = "key-management";

    public static final String KEY_PHYSICAL = "physical-layer";

    public static final String CAPABILITIES_CIPHER_WEP104 = "WEP104";

    public static final String CAPABILITIES_CIPHER_WEP140 = "WEP140";

    public static final String CAPABILITIES_CIPHER_TKIP = "TKIP";

    public static final String CAPABILITIES_CIPHER_CCMP = "CCMP";

    public static final String CAPABILITIES_KEY_MANAGEMENT_IEEE8201X = "IEEE8021X";

    public static final String CAPABILITIES_KEY_MANAGEMENT_WPA_EAP = "WPA_EAP";

    /**
     * Same text as CAPABILITIES_AUTHENTICATION_WPA_PSK, so a value alone does not reveal its
     * category; read it together with its key.
     */
    public static final String CAPABILITIES_KEY_MANAGEMENT_WPA_PSK = "WPA_PSK";

    public static final String CAPABILITIES_AUTHENTICATION_SHARED = "SHARED";

    public static final String CAPABILITIES_AUTHENTICATION_OPEN = "OPEN";

    public static final String CAPABILITIES_AUTHENTICATION_WPA_PSK = "WPA_PSK";

    public static final String CAPABILITIES_AUTHENTICATION_WPA2_PSK = "WPA2_PSK";

    public static final String CAPABILITIES_AUTHENTICATION_WPA_ENTERPRISE = "WPA_ENTERPRISE";

    public static final String CAPABILITIES_AUTHENTICATION_WPA2_ENTERPRISE = "WPA2_ENTERPRISE";

    public static final String CAPABILITIES_AUTHENTICATION_LEAP = "LEAP";

    public static final String CAPABILITIES_AUTHENTICATION_WPS = "WPS";

    public static final String CAPABILITIES_AUTHENTICATION_WEP = "WEP";

    public static final String CAPABILITIES_AUTHENTICATION_DYNAMIC_WEP = "DYNAMIC_WEP";

    /**
     * These physical-layer values pair with KEY_PHYSICAL; WifiProvider never sets them.
     */
    public static final String CAPABILITIES_PHYSICAL_802_111A = "802.11a";

    public static final String CAPABILITIES_PHYSICAL_802_111B = "802.11b";

    public static final String CAPABILITIES_PHYSICAL_802_111G = "802.11g";

    public static final String CAPABILITIES_PHYSICAL_802_111N = "802.11n";
}
