/*
 * Login body sent with the JSON keys account_name and password.
 */
package com.tallano.demo.bean;

import com.google.gson.annotations.SerializedName;

public class LoginRequestBean {
    @SerializedName("account_name")
   public String accountName;
    @SerializedName("password")
   public String password;
}
