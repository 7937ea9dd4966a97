/*
 * SMS code request with account_name and an int operation taken from the OPERTATION_TYPE
 * constants; other values are not checked here.
 */
package com.tallano.demo.bean;

import com.google.gson.annotations.SerializedName;

public class SendSmsBean {

   public static final int OPERTATION_TYPE_REGISTER = 1;                //注册
   public static final int OPERTATION_TYPE_LOGIN = 2;                    //登陆
   public static final int OPERTATION_TYPE_RESET = 3;                    //重置密码
   @SerializedName("account_name")
   public String accountName;
   @SerializedName("operation")
   public int operation;

}
