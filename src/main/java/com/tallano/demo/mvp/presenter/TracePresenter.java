/*
 * Fetches this device's track points between two times. It builds an asset key from the current
 * app's first access key and the device id, queries the model with the stored token, and passes a
 * 200 response's list to the view, or the error message on failure. Nothing is requested unless
 * both stored user info and a current app are present.
 */
package com.tallano.demo.mvp.presenter;

import android.content.Context;

import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.mvp.model.TraceModel;
import com.tallano.demo.mvp.view.TraceView;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.toolkit.model.TrackResponse;

import java.util.List;

public class TracePresenter extends BasePresenter<TraceView, TraceModel> {
    private Context context;

    public TracePresenter(Context context, DeviceManageApi deviceManageApi){
        super(new TraceModel(deviceManageApi));
        this.context = context;
    }

    public void getTrackList(String startTime, String endTime) {
        String imei = DeviceIdUtil.getDeviceId(context);
        AppInfo mCurAppInfo = MyApp.getAppContext().mCurAppInfo;
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo(context);
        if(userInfo!=null&&mCurAppInfo!=null){
            String token = userInfo.token;
            // Needs at least one access key, because an empty list makes get(0) throw.
            String appKey = mCurAppInfo.accessKeys.get(0).accessKey.value;
            // For example, key "k1" and device id "355" give "k1.355_filtered", with literal
            // double quotes included in the string.
            String asset =  "\""+appKey+"."+imei+"_filtered"+"\"";
            addSubscribeOnIoObserverOnMain(model.getTraceList(asset,token,startTime,endTime),response -> {
                        if(response!=null&&response.code()==200){
                            List<TrackResponse> trackList = response.body();
                            view.getTrackList(trackList);
                        }
                    },throwable -> view.getFail(throwable.getLocalizedMessage())
            );
        }
    }
}
