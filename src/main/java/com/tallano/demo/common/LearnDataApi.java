package com.tallano.demo.common;

import com.tallano.demo.tracking.model.LearnTrackRes;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Learn mode: uploads a Wi-Fi track marked with the point the user picked.
 */
public interface LearnDataApi {

    @POST("location/hub/v1/products/learning/tracks")
    Observable<Response<LearnTrackRes>> postLearnTrack(@Body RequestBody body);
}
