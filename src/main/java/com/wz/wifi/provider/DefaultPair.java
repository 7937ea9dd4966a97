/*
 * Immutable key-value holder for Pair: the constructor stores both strings, without checking for
 * null, and the getters return them unchanged.
 */
package com.wz.wifi.provider;

/**
 * Key-value pair as WifiProvider fills it.
 */
public class DefaultPair implements Pair {
    private final String key;
    private final String value;

    public DefaultPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
