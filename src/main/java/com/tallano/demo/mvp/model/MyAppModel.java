/*
 * Fetches the user's app list from LdapApi. The token is sent with a "Bearer " prefix, and the
 * last two arguments are always 1 and 10.
 */
package com.tallano.demo.mvp.model;

import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.common.LdapApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

public class MyAppModel implements IModel{

    private LdapApi api;

    public MyAppModel(LdapApi api){
        this.api = api;
    }

    public Observable<Response<List<AppInfo>>> getAppList(String userId, String appId, String token){

        return api.getAppList("Bearer "+token,userId,appId,1,10);
    }

}
