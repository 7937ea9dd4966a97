/*
 * Registers this device and lists the registered devices for the app the user currently has
 * selected. Both calls take the access key value and application id from the first access key of
 * MyApp's current app info, and both send app type "lotboard". Registration also sends the stored
 * user id and a single device entry built from MyApp's device id and the phone brand. Only HTTP
 * 200 counts as success; any other status or an error goes to the view's failure callbacks.
 */
package com.tallano.demo.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.demo.bean.DeviceInfo;
import com.tallano.demo.bean.DeviceRes;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.mvp.model.MeModel;
import com.tallano.demo.mvp.view.MeView;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MePresenter extends BasePresenter<MeView,MeModel> {

    private Context context;

    public MePresenter(Context context, DeviceManageApi api){
        super(new MeModel(api));
        this.context = context;
    }

    public void registerDevice(){
        //static 静态，mobile 移动，lotboard 静态，eddystonetag标签,字符串
        //userId
        String user = null;
        // When no user is stored, an empty string is sent as the user instead of null.
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo(context);
        if (userInfo!=null) user = userInfo.userId;
        else user = "";

        //adId
        String adId = null;
        String applicationId = null;
        if(MyApp.getAppContext().mCurAppInfo != null){
            adId = MyApp.getAppContext().mCurAppInfo.accessKeys.get(0).accessKey.value;//authKey
            applicationId = MyApp.getAppContext().mCurAppInfo.accessKeys.get(0).accessKey.applicationId;//applicationId
        }
        // Without app info both values stay null, so this check also covers the case where no app
        // is selected, and no request is made.
        if (TextUtils.isEmpty(adId)||TextUtils.isEmpty(applicationId)){
            view.registerFail("请先注册应用");
            return;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.id = MyApp.getAppContext().deviceId;
        deviceInfo.name = DeviceIdUtil.getBrand();
        deviceInfo.type = "static";
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(deviceInfo);
        addSubscribeOnIoObserverOnMain(
                model.registerDevice("lotboard",user,adId,applicationId,devices),
                response -> {
                    // Only exactly 200 counts as success; another 2xx status such as 201 is
                    // reported as a failure.
                    if(response != null&&response.code() == 200) {
                        view.registerSuccess();
                    }else {
                        view.registerFail("注册失败");
                    }
                },
                e-> view.registerFail("注册失败")
        );
    }

    public void getDeviceList(){
        //userId
        String user = MyApp.getAppContext().userId;
        //adId
        String adId = null;
        String applicationId = null;
        // Nothing is checked here. When no app info exists, both keys stay null and are forwarded
        // as they are.
        if(MyApp.getAppContext().mCurAppInfo != null){
            adId = MyApp.getAppContext().mCurAppInfo.accessKeys.get(0).accessKey.value;//authKey
            applicationId = MyApp.getAppContext().mCurAppInfo.accessKeys.get(0).accessKey.applicationId;//applicationId
        }

        addSubscribeOnIoObserverOnMain(
                model.getDeviceStatus("lotboard", user, adId, applicationId),
                response -> {
                    if(response != null&&response.code() == 200) {
                        List<DeviceRes> data = response.body();
                        view.querySuccess(data);
                    }else {
                        // A non-200 reply reports an empty message, while an error passes the
                        // exception's own message.
                        view.queryFail("");
                    }
                },
                e-> view.queryFail(e.getLocalizedMessage())
        );

    }
}
