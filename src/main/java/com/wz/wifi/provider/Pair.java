/*
 * Exposes a key and a value through getters only; WifiProvider builds capability lists from them.
 */
package com.wz.wifi.provider;

/**
 * Key-value pair.
 */
public interface Pair {
    String getKey();
    String getValue();
}
