package com.tallano.demo.common;

import com.tallano.demo.BuildConfig;
import com.tallano.demo.bean.HeatLocationResBean;
import com.tallano.demo.bean.HeatmapLocationRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Heat map of located devices. The headers are the request signature built by AuthUtils over the
 * same path and body.
 */
public interface HeatMapApi {

    @POST(BuildConfig.HOTMAP_API)
    Observable<HeatLocationResBean> getHeatMaps(@Header("X-Sign-Version") String signVersion,
                                                @Header("Accept") String accept,
                                                @Header("X-Content-MD5") String contentMd5,
                                                @Header("X-Timestamp") String timestamp,
                                                @Header("X-Nonce") String nonce,
                                                @Header("Authorization") String authorization,
                                                @Body HeatmapLocationRequest request);
}
