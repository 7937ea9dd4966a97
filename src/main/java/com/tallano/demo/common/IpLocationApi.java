/*
 * Retrofit declarations for the app's own calls to the location service. Each one takes the access
 * key as a query parameter and returns an Observable of the raw Retrofit Response, so callers read
 * the HTTP code themselves.
 */
package com.tallano.demo.common;

import com.tallano.demo.BuildConfig;
import com.tallano.demo.bean.DangerSiteInfo;
import com.tallano.demo.bean.IpLocationResponse;
import com.tallano.demo.tracking.model.Track;
import com.tallano.location.toolkit.model.TrackResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Location service calls made by the app itself: IP location, reverse geocoding of a point and
 * the danger (water) sites around a point.
 */
public interface IpLocationApi {

    /**
     * MyApp.onCreate calls this on every start with getCurAccessKey() and passes the Observable to
     * IPLocationUtil.
     */
    @GET(BuildConfig.IP_LOCATION_API)
    Observable<Response<IpLocationResponse>> getIpLocation(@Query("access_key") String apikey);

    /**
     * The Track body is built by TrackManager.generateLocationTrack in
     * HomePresenter.getGeoAddress, and the address comes back as a TrackResponse.
     */
    @POST("positioning/geocoding/v1/addresses")
    Observable<Response<TrackResponse>> getGeoAddress(@Query("access_key") String apikey, @Body Track track);

    /**
     * The coordinates are sent as strings. HomePresenter passes a range of DANGER_SITE_RANGE,
     * 1000.
     */
    @GET("positioning/site/v1/danger_sites")
    Observable<Response<List<DangerSiteInfo>>> getDangerSite(@Query("access_key") String apikey,
                                                             @Query("latitude") String latitude,
                                                             @Query("longitude") String longitude,
                                                             @Query("range") int range);
}
