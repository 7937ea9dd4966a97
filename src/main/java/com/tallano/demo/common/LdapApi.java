/*
 * Retrofit declarations for the login service and the user's application list. Both return an
 * Observable of the raw Retrofit Response, so an HTTP error code reaches the caller as data rather
 * than as a stream error.
 */
package com.tallano.demo.common;

import com.tallano.demo.BuildConfig;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.LoginRequest;
import com.tallano.demo.bean.LoginRes;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Account (standard or LDAP) login and the user's application list.
 */
public interface LdapApi {

    /**
     * The path is a BuildConfig field. The whole LoginRequest goes as the JSON body and no
     * Authorization header is sent.
     */
    @POST(BuildConfig.LDAP_LOGIN_API)
    Observable<Response<LoginRes>> ldapLogin(@Body LoginRequest request);

    /**
     * The list is paged by page and size, and the caller supplies the Authorization value along
     * with the domain and user id.
     */
    @GET("armory/barrack/v1/applications")
    Observable<Response<List<AppInfo>>> getAppList(@Header("Authorization") String authorization,
                                                   @Query("domain") String domain,
                                                   @Query("user_id") String userId,
                                                   @Query("page") int page,
                                                   @Query("size") int size);
}
