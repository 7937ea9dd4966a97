/*
 * Serializable wrapper around a single access key record, listed under AppInfo.accessKeys.
 */
package com.tallano.demo.bean;

import java.io.Serializable;

public class AccessInfo implements Serializable {
    public AccessKeyInfo accessKey;
}
