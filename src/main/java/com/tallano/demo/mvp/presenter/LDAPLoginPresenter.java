/*
 * Runs the account login and the permission request for the LDAP/standard login screen. login
 * builds a LoginRequest whose password handling depends on the account type and subscribes through
 * BasePresenter. A reply with a body becomes a UserInfo handed to the view. checkPermission asks
 * for five runtime permissions in one request when any of them is missing.
 */
package com.tallano.demo.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tallano.demo.bean.LoginRequest;
import com.tallano.demo.bean.LoginRes;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.LdapApi;
import com.tallano.demo.common.LoginEnum;
import com.tallano.demo.mvp.model.LDAPLoginModel;
import com.tallano.demo.mvp.model.LoginManager;
import com.tallano.demo.mvp.view.LDAPLoginView;
import com.tallano.demo.utils.MDUtils;
import com.tallano.demo.utils.SharedPreferencesUtils;

public class LDAPLoginPresenter extends BasePresenter<LDAPLoginView, LDAPLoginModel>{

    /**
     * This context must be an Activity, because checkPermission casts it in order to request
     * permissions.
     */
    private Context context;

    public LDAPLoginPresenter(Context context, LdapApi api){
        super(new LDAPLoginModel(api));
        this.context = context;
    }

    public void login(String type,String name,String pwd){
        LoginRequest request = new LoginRequest();
        request.domain = "wayland";
        request.userName = name;
        // Standard accounts send the MD5 of the password with type "standard". Any other type
        // value sends the password as typed, with type "ldap".
        if (LoginEnum.STAND.name().equals(type)){
            request.password = MDUtils.encrypt2ToMD5(pwd);
            request.type = "standard";
        }else {
            request.password = pwd;
            request.type = "ldap";
        }
        // Any failure of the call itself is reported with code 100's network-error text.
        addSubscribeOnIoObserverOnMain(
                model.ldapLogin(request),
                response -> {
                    LoginRes loginRes = response.body();
                    // A Retrofit body is null for non-2xx replies, so the HTTP status then picks
                    // the message. For example, status 400 gives the wrong-username-or-password
                    // text.
                    if(loginRes != null){

                        UserInfo userInfo = new UserInfo();
                        userInfo.token = loginRes.token;
                        userInfo.userName = loginRes.userName;
                        userInfo.userId = loginRes.userId;
                        // 604800 seconds × 1000 = 604,800,000 ms, which still fits in an int.
                        userInfo.expiresIn = 604800*1000;//有效期1周
                        userInfo.tokenTime = System.currentTimeMillis();
                        userInfo.accountType = type;
                        // Standard accounts also switch off the debug and learn-mode settings
                        // before the view is told.
                        if (LoginEnum.STAND.name().equals(userInfo.accountType)){
                            SharedPreferencesUtils.setIsDebugOn(false);
                            SharedPreferencesUtils.setLearMode(false);
                        }
                        view.loginSuccess(userInfo);
                    }else {
                        view.loginFail(LoginManager.getStringFromCode(response.code()));
                    }
                },
                e-> view.loginFail(LoginManager.getStringFromCode(100))
        );
    }


    //检测是否还需要获取权限
    public void checkPermission() {
        // checkPermissionImp already returns false below API 23; the extra version check keeps
        // requestPermissions, an API 23 call, behind an explicit guard. The Activity's
        // permission-result callback receives request code 0.
        if(checkPermissionImp() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            ((Activity)context).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
            }, 0);
        }
    }

    //检测是否还需要权限
    private boolean checkPermissionImp(){
        // Below API 23 permissions are granted at install time, so nothing needs requesting.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return false;
        }
        // True if any one of these five permissions is still missing.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }
}
