/*
 * Handles the phone-based account flows: login, registration, sending SMS codes and password
 * reset. Login, registration and reset hash the password with SHA-256 and stop with a "not
 * support" failure when no hash comes back. Each flow subscribes to the LoginModel Observable,
 * treats response code 0 as success and maps other codes through LoginManager. A successful login
 * is stored by write2sp before the view is told.
 */
package com.tallano.demo.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.demo.bean.LoginRequestBean;
import com.tallano.demo.bean.LoginResponse;
import com.tallano.demo.bean.RegisterRequestBean;
import com.tallano.demo.bean.ResetPwdReq;
import com.tallano.demo.bean.SendSmsBean;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.LoginApi;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.mvp.model.LoginManager;
import com.tallano.demo.mvp.model.LoginModel;
import com.tallano.demo.mvp.view.LoginView;
import com.tallano.demo.utils.LogUtil;
import com.tallano.demo.utils.MDUtils;
import com.tallano.demo.utils.Rx;
import com.tallano.demo.utils.SharedPreferencesUtils;

public class LoginPresenter extends BasePresenter<LoginView, LoginModel> {

    private Context context;

    public LoginPresenter(Context context, LoginApi api){
        super(new LoginModel(api));
        this.context = context;
    }

    public void loginPhone(String phone, String password){

        // A null hash and an empty hash both end the call before any request is made.
        String s2 = MDUtils.getSHA256(password);
        if(s2 == null){
            view.loginFail("not support");
            return;
        }
        if(TextUtils.isEmpty(s2)){
            view.loginFail("not support");
            return;
        }
        LoginRequestBean bean = new LoginRequestBean();
        bean.accountName = phone;
        bean.password = s2;

        addSubscribeOnIoObserverOnMain(
                model.login(bean),
                response -> {
                    if(response != null){

                        // Success needs all three conditions: code 0, a data block and a token.
                        // Anything else, for example code 101104, becomes LoginManager's text for
                        // that code.
                        if(response.code == 0&&response.data!= null&&response.data.user_token != null){
                            // The user is saved first, so whatever loginSuccess opens can already
                            // read the stored user and MyApp's userId.
                            write2sp(response.data);
                            view.loginSuccess();
                        }else{
                            view.loginFail(LoginManager.getStringFromCode(response.code));
                        }
                    }else{
                        view.loginFail(LoginManager.getStringFromCode(101));
                    }
                },
                e-> {
                    LogUtil.e("TAG_LOGIN","loginPhone onFailure:"+e.getLocalizedMessage());
                    // HTTP error statuses land here as well as transport failures, because the
                    // model returns body-typed Observables; both become the code 100 text.
                    view.loginFail(LoginManager.getStringFromCode(100));
                }
        );
    }

    public void register(String phone,String password,String authCode){

        String s2 = MDUtils.getSHA256(password);
        if(s2 == null){
            view.loginFail("not support");
            return;
        }
        if(TextUtils.isEmpty(s2)){
            view.loginFail("not support");
            return;
        }
        RegisterRequestBean bean = new RegisterRequestBean();
        bean.phone = phone;
        bean.authCode = authCode;
        bean.password = s2;
        // The phone number doubles as the user name.
        bean.userName = phone;

        // This is the helper's wiring written out by hand. The subscription is still added to
        // compositeDisposable, so detachView cancels it.
        addDisposable(
                Rx.subscribeOnIoObserverOnMain(
                        model.register(bean)
                )
                .subscribe(
                        response ->{
                            int code = response.code;
                            if(code == 0){
                                view.registerSuccess();
                            }else {
                                view.registerFail(LoginManager.getStringFromCode(code));
                            }
                        },
                        e-> view.registerFail(LoginManager.getStringFromCode(100))
                )
        );
    }

    public void sendSms(String phoneNum, int operation){
        SendSmsBean bean = new SendSmsBean();
        bean.accountName = phoneNum;
        bean.operation = operation;
        addSubscribeOnIoObserverOnMain(
                model.sendSms(bean),
                b->{
                    // 101103 gets an already-registered text here instead of LoginManager's
                    // user-exists text, and 101101 gets the same text LoginManager would give.
                    // Other non-zero codes fall through to LoginManager.
                    if (b == null){
                        view.sendSmsFail("验证码发送失败");
                    }else if(b.code == 101103){
                        view.sendSmsFail("用户已注册");
                    }else if(b.code == 101101){
                        view.sendSmsFail("参数错误");
                    } else if (b.code == 0) {
                        view.sendSmsSuccess();
                    } else {
                        view.sendSmsFail(LoginManager.getStringFromCode(b.code));
                    }
                },
                e-> view.sendSmsFail("验证码发送失败")
        );
    }

    public void resetPwd(String phoneNum,String pwd,String smsCode){

        String s2 = MDUtils.getSHA256(pwd);
        if(s2 == null){
            view.loginFail("not support");
            return;
        }
        if(TextUtils.isEmpty(s2)){
            view.loginFail("not support");
            return;
        }

        ResetPwdReq req = new ResetPwdReq();
        req.account = phoneNum;
        req.auth = smsCode;
        req.pwd = s2;

        addSubscribeOnIoObserverOnMain(
                model.resetPwd(req),
                resp -> {
                    // A failure shows the exception's own message rather than a LoginManager text.
                    if(resp.code == 0){
                        view.resetPwdSuccess();
                    }else {
                        view.resetPwdFail(LoginManager.getStringFromCode(resp.code));
                    }
                },
                e-> {
                    view.resetPwdFail(e.getLocalizedMessage());
                });

    }

    /**
     * Keeps the logged-in phone user as the account login does: the token's lifetime comes in
     * seconds.
     */
    private void write2sp(LoginResponse.DataBean data){
        UserInfo userInfo = new UserInfo();
        userInfo.token = data.user_token;
        userInfo.userId = String.valueOf(data.user_id);
        userInfo.userName = data.user_name;
        // Multiplying by 1000L gives a long product, so 2,592,000 seconds becomes 2,592,000,000
        // ms, which is past int's limit of 2,147,483,647.
        userInfo.expiresIn = data.expires_in * 1000L;
        userInfo.tokenTime = System.currentTimeMillis();
        // The user id is also put on the application object, where MePresenter.getDeviceList reads
        // it.
        MyApp.getAppContext().userId = userInfo.userId;
        SharedPreferencesUtils.setUserInfo(context, userInfo);
    }
}
