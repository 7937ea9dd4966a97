/*
 * Login result carrying token, user name and user id strings.
 */
package com.tallano.demo.bean;

public class LoginRes {
    public String token;
    public String userName;
    public String userId;
}
