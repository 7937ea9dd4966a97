/*
 * Serializable access key record: identifiers, domain, key value, application id, state, string
 * timestamps and the owning user.
 */
package com.tallano.demo.bean;

import java.io.Serializable;

public class AccessKeyInfo implements Serializable {
    public String id;
    public String customizedId;
    public String domain;
    public String value;
    public String applicationId;
    public String state;
    public String createTime;
    public String updateTime;
    public UserInfo owner;
}
