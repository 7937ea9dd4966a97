package com.tallano.demo.common;

import com.tallano.demo.BuildConfig;
import com.tallano.demo.bean.PoiInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Place check-ins: posts a Wi-Fi track with a place name, or asks which places a scan matches.
 */
public interface PoiApi {

    @POST(BuildConfig.CHECK_IN_API)
    Observable<Response<Object>> postPoiTrack(@Body RequestBody body);

    @POST("positioning/survey/v1/scans")
    Observable<Response<PoiInfo>> scanPoiInfo(@Body RequestBody body);
}
