/*
 * Password reset body: account is sent as phone_no, pwd as password and auth as auth_code.
 */
package com.tallano.demo.bean;

import com.google.gson.annotations.SerializedName;

public class ResetPwdReq {
    @SerializedName("phone_no")
    public String account;
    @SerializedName("password")
    public String pwd;
    @SerializedName("auth_code")
    public String auth;
}
