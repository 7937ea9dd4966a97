/*
 * Sign-up reply with code, message and data holding user id, expiry, name and token, the same
 * shape as LoginResponse's data.
 */
package com.tallano.demo.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {
    public int code;
    public String msg;

    @SerializedName("data")
    public DataBean data;
    public static class DataBean {
        //返回用户的id
       public int user_id;

        //过期时间
       public int expires_in;

        //响应的用户名
       public String user_name;

        //返回的token
       public String user_token;
    }
}
