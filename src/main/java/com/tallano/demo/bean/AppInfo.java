/*
 * Serializable application record with identity, domain, state, LDAP flag, string timestamps, an
 * isSel flag and its access key wrappers.
 */
package com.tallano.demo.bean;

import java.io.Serializable;
import java.util.List;

public class AppInfo implements Serializable {
    public String name;
    public String id;
    public boolean isSel;

    public String userId;
    public String domain;
    public String state;
    public boolean isLdap;
    public String createTime;
    public String updateTime;
    public List<AccessInfo> accessKeys;
}
