/*
 * Pairs each account step (SMS, login, register, password reset and set) with success and
 * message-carrying failure callbacks.
 */
package com.tallano.demo.mvp.view;

/**
 * 登录接口
 */
public interface LoginView extends IView {

    void sendSmsSuccess();

    void sendSmsFail(String message);

    void loginSuccess();

    void loginFail(String message);

    void registerSuccess();

    void registerFail(String message);

    void resetPwdSuccess();

    void resetPwdFail(String message);

    void setPwdSuccess();

    void setPwdFail(String message);
}
