package com.tallano.demo.common;

import com.wz.ppt.model.PingTongResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Screen detector: posts a Wi-Fi track and gets the screens it is near, nearest first.
 */
public interface PingpingTongApi {

    @POST("location/ppt/v1/screens")
    Observable<List<PingTongResponse>> postTrack(@Body RequestBody body);
}
