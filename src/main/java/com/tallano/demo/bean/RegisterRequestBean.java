/*
 * Sign-up body mapping phone, authCode and userName to the snake_case JSON keys phone_no,
 * auth_code and user_name.
 */
package com.tallano.demo.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterRequestBean {
    @SerializedName("phone_no")
    public String phone;
    @SerializedName("auth_code")
    public String authCode;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("password")
   public String password;
}
