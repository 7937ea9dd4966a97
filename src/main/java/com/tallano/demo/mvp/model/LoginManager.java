/*
 * Turns numeric login error codes into the messages shown to users. The 1011xx codes come from
 * server replies. 100 and 101 are passed by the presenters for a failed request and an empty
 * response, and 400 is the HTTP status that reaches here through LDAPLoginPresenter.
 */
package com.tallano.demo.mvp.model;

/**
 * 功能描述：一些登录的错误码映射成字符串
 */

public class LoginManager {

    public static String getStringFromCode(int code ){
        String result = "";
        switch (code){
            case 101101:
                result = "参数错误";
                break;
            case 101102:
                result = "服务器错误";
                break;
            case 101103:
                result = "用户已存在";
                break;
            case 101104:
                result = "密码错误";
                break;
            case 101105:
                result = "验证码错误或已过期";
                break;
            case 101106:
                result = "用户token错误或已过期";
                break;
            case 101108:
                result = "用户不存在";
                break;
            case 101109:
                result = "手机号码格式错误";
                break;
            case 101110:
                result = "邮箱格式错误";
                break;
            case 101111:
                result = "手机号码不可更改";
                break;
            case 101112:
                result = "获取验证码过于频繁";
                break;
            case 101113:
                result = "每天获取验证码数量达到上限";
                break;
            case 101114:
                result = "请确认已在回收站中";
                break;
            // 100 and 101 are not server codes: LoginPresenter passes 100 from its error handlers
            // and 101 when no response object is present.
            case 100:
                result = "网络错误";
                break;
            case 101:
                result = "解析错误";
                break;
            // This value is an HTTP status, passed through LDAPLoginPresenter's response.code()
            // when the body is null.
            case 400:
                result = "用户名或密码错误";
                break;
            // Any other code, for example 101107, which has no case, gets the unknown-error text,
            // so the result is never empty.
            default:
                result = "未知错误";
                break;
        }
        return result;
    }
}
