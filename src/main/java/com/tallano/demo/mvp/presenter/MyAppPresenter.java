/*
 * Loads the app list for the signed-in user. It reads the stored user info, asks the model for the
 * list with the user id and token, and hands the body of a 200 response to the view, or the
 * error's localized message to queryFail on failure. When no user info is stored, no request is
 * made.
 */
package com.tallano.demo.mvp.presenter;

import android.content.Context;

import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.LdapApi;
import com.tallano.demo.mvp.model.MyAppModel;
import com.tallano.demo.mvp.view.MyAppView;
import com.tallano.demo.utils.SharedPreferencesUtils;

import java.util.List;

public class MyAppPresenter extends BasePresenter<MyAppView, MyAppModel> {
    /**
     * Used only to read the stored user info.
     */
    private Context context;

    public MyAppPresenter(Context context, LdapApi api){
        super(new MyAppModel(api));
        this.context = context;
    }

    public void getAppList() {
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo(context);
        if(userInfo!=null){
            String userId = userInfo.userId;
            String token = userInfo.token;
            addSubscribeOnIoObserverOnMain(model.getAppList("wayland",userId,token), response -> {
                if(response!=null){
                    if(response.code()==200){
                        List<AppInfo> appInfoList = response.body();
                        view.querySuccess(appInfoList);
                    }
                }
            }, throwable -> view.queryFail(throwable.getLocalizedMessage()));
        }
    }
}
