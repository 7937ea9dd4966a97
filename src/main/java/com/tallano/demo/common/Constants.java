package com.tallano.demo.common;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * Display names of the location sources the SDK reports.
     */
    public static final Map<String, String> sourceMap = new HashMap<>();

    static {
        sourceMap.put("wifi", "Wi-Fi定位");
        sourceMap.put("cell", "基站定位");
        sourceMap.put("gnss", "卫星定位");
        sourceMap.put("ip", "IP定位");
        sourceMap.put("cache", "缓存");
    }
}
