/*
 * SMS reply with code, message and an untyped data payload.
 */
package com.tallano.demo.bean;

public class SendSmsResponseBean {
    public int code;
    public Object data;
    public String msg;
}
