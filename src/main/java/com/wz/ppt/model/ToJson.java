package com.wz.ppt.model;

/**
 * to json interface
 */

public interface ToJson {
    /**
     * trans to jsonString
     * @return json string
     */
    public String toJsonString();
}
