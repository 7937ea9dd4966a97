package com.tallano.demo.common;

/**
 * Account types of the login screen. The name is sent as the login type and kept as
 * UserInfo.accountType.
 */
public enum LoginEnum {
    STAND,
    LDAP
}
