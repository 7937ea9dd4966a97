/*
 * Password reset reply holding only a status code and message.
 */
package com.tallano.demo.bean;

public class ResetPwdResp {
    public int code;
    public String msg;
}
