/*
 * Forwards the phone login, registration, SMS-code and password-reset requests to the matching
 * LoginApi endpoints unchanged. The results are typed as response bodies rather than Retrofit
 * Response. With Retrofit's RxJava adapter, an HTTP error status therefore arrives as an error,
 * which LoginPresenter sends to the view's failure callbacks.
 */
package com.tallano.demo.mvp.model;

import com.tallano.demo.bean.LoginRequestBean;
import com.tallano.demo.bean.LoginResponse;
import com.tallano.demo.bean.RegisterRequestBean;
import com.tallano.demo.bean.RegisterResponse;
import com.tallano.demo.bean.ResetPwdReq;
import com.tallano.demo.bean.ResetPwdResp;
import com.tallano.demo.bean.SendSmsBean;
import com.tallano.demo.bean.SendSmsResponseBean;
import com.tallano.demo.common.LoginApi;

import io.reactivex.Observable;

/**
 * 功能描述：登录model
 */

public class LoginModel implements IModel{

    private LoginApi api;

    public LoginModel(LoginApi api){
        this.api = api;
    }

    public Observable<LoginResponse> login(LoginRequestBean bean) {
        return api.login(bean);
    }

    public Observable<RegisterResponse> register(RegisterRequestBean bean){
        return api.register(bean);
    }

    public Observable<SendSmsResponseBean> sendSms(SendSmsBean bean){
        return api.sendSms(bean);
    }

    public Observable<ResetPwdResp> resetPwd(ResetPwdReq req){
        return api.reset(req);
    }
}
