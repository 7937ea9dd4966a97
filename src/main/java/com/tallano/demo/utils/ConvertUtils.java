package com.tallano.demo.utils;

/**
 * The stream helpers of rtt.ConvertUtils plus hex output for digests.
 */
public class ConvertUtils extends com.tallano.location.rtt.ConvertUtils {

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
