/*
 * Retrofit declarations for the phone account service. The Observables carry the body type
 * directly, not a Response. So a non-2xx answer is delivered as an error in the stream, while a
 * 200 is parsed into the bean for the caller to check. All four paths are BuildConfig fields.
 */
package com.tallano.demo.common;

import com.tallano.demo.BuildConfig;
import com.tallano.demo.bean.LoginRequestBean;
import com.tallano.demo.bean.LoginResponse;
import com.tallano.demo.bean.RegisterRequestBean;
import com.tallano.demo.bean.RegisterResponse;
import com.tallano.demo.bean.ResetPwdReq;
import com.tallano.demo.bean.ResetPwdResp;
import com.tallano.demo.bean.SendSmsBean;
import com.tallano.demo.bean.SendSmsResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Phone account service: login, sign-up, SMS code and password reset. Business errors come back
 * as HTTP 200 with a non-zero code.
 */
public interface LoginApi {

    /**
     * Returns the parsed LoginResponse body; a business failure still arrives through onNext.
     */
    @POST(BuildConfig.LOGIN_API)
    Observable<LoginResponse> login(@Body LoginRequestBean bean);

    @POST(BuildConfig.REGISTER_API)
    Observable<RegisterResponse> register(@Body RegisterRequestBean bean);

    /**
     * Shares the body-only contract; the SMS code request is sent as the JSON body of SendSmsBean.
     */
    @POST(BuildConfig.SEND_SMS_API)
    Observable<SendSmsResponseBean> sendSms(@Body SendSmsBean bean);

    @POST(BuildConfig.RESET_PWD_API)
    Observable<ResetPwdResp> reset(@Body ResetPwdReq req);
}
