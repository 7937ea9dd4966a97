/*
 * Login body whose Gson names match the fields: domain, type, userName and password.
 */
package com.tallano.demo.bean;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("domain")
   public String domain;
    @SerializedName("type")
   public String type;
    @SerializedName("userName")
    public String userName;
    @SerializedName("password")
   public String password;
}
