package com.wz.ppt.model;

/**
 * Variant that writes JSON text into a caller-supplied StringBuilder.
 */
public interface MakeJson {

    /**
     * make a json String
     * @param jsonBuilder json string builder
     * @return json String
     */
    StringBuilder makeJsonString(StringBuilder jsonBuilder);
}
