/*
 * Requests the track list from DeviceManageApi for a given type, user and app. It returns the
 * Retrofit Response, so callers can check the HTTP status before reading the list.
 */
package com.tallano.demo.mvp.model;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.location.toolkit.model.TrackResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * 功能描述：轨迹Model
 */

public class TraceModel implements IModel{

    private DeviceManageApi api;

    public TraceModel(DeviceManageApi api){
        this.api = api;
    }

    public Observable<Response<List<TrackResponse>>> getTraceList(String type, String adId, String user, String app){
        return api.getTrackList(type, user, app);
    }
}
