/*
 * Serializable user and session record; expiresIn defaults to 2 × 24 × 60 × 60 × 1000 =
 * 172,800,000 ms, two days.
 */
package com.tallano.demo.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
   public String accountType;           //user_password:用户密码，qq:qq, sina:微博，wechat:微信, no_auth:没有认证,ldap:ldap
    public String id;
    public String name;
    public String userId;
    public long tokenTime;
    public String userName;
    public String token;    //token的值
    public long expiresIn = 2 * 24 * 60 * 60 * 1000;

}
