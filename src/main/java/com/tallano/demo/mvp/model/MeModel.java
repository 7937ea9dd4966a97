/*
 * Forwards device registration and device-status queries to DeviceManageApi, passing the app type,
 * user, access key and application id through untouched. Both results keep the Retrofit Response
 * wrapper, which MePresenter uses to test for HTTP 200.
 */
package com.tallano.demo.mvp.model;

import com.tallano.demo.bean.DeviceInfo;
import com.tallano.demo.bean.DeviceRes;
import com.tallano.demo.common.DeviceManageApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

public class MeModel implements IModel{

    private DeviceManageApi api;

    public MeModel(DeviceManageApi api){
        this.api = api;
    }

    //static 静态，mobile 移动，lotboard 静态，eddystonetag标签,字符串
    public Observable<Response<List<String>>> registerDevice(String appType,String user,String accessKey,String applicationId,List<DeviceInfo> devices){
        return api.registerDevice(appType, user, accessKey, applicationId,devices);
    }

    public Observable<Response<List<DeviceRes>>> getDeviceStatus(String appType, String user, String accessKey, String applicationId){
        return api.getDeviceStatus(appType, user, accessKey, applicationId);
    }

}
