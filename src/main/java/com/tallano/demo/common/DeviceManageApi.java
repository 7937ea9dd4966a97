/*
 * Retrofit declarations for registering devices, reading their registration status and fetching a
 * device's stored tracks. Each method returns an RxJava Observable of the raw Retrofit Response. A
 * non-2xx answer therefore still arrives as a Response whose code the caller must check, and only
 * transport failures reach the error callback. The register and list paths come from BuildConfig
 * fields, so they are fixed per build.
 */
package com.tallano.demo.common;

import com.tallano.demo.BuildConfig;
import com.tallano.demo.bean.DeviceInfo;
import com.tallano.demo.bean.DeviceRes;
import com.tallano.location.toolkit.model.TrackResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Device (asset) registration, registration status and the stored track of a device.
 */
public interface DeviceManageApi {

    /**
     * The app type, user id, access key and application id go in the query string, and the devices
     * are sent as a JSON array body. The answer is a plain list of strings.
     */
    @POST(BuildConfig.DEVICE_REGISTER_API)
    Observable<Response<List<String>>> registerDevice(@Query("type") String appType,
                                                      @Query("user_id") String user,
                                                      @Query("access_key") String accessKey,
                                                      @Query("application_id") String applicationId,
                                                      @Body List<DeviceInfo> devices);

    /**
     * Takes the same four query parameters as registerDevice but has no body.
     */
    @GET(BuildConfig.DEVICE_LIST)
    Observable<Response<List<DeviceRes>>> getDeviceStatus(@Query("type") String appType,
                                                          @Query("user_id") String user,
                                                          @Query("access_key") String accessKey,
                                                          @Query("application_id") String applicationId);

    /**
     * start and end are "yyyy-MM-dd HH:mm:ss" local times.
     */
    @GET("location/thing/v1/tracks")
    Observable<Response<List<TrackResponse>>> getTrackList(@Query("asset") String asset,
                                                           @Query("start_time") String startTime,
                                                           @Query("end_time") String endTime);
}
