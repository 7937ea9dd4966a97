/*
 * Gives the home screen one place to reach five remote services: a heat map query with computed
 * auth headers, learning-track and POI uploads, a POI scan, a geo-address lookup and a danger-site
 * search. Each method builds or forwards a request and returns the API's Observable, so nothing is
 * sent until a caller subscribes. All results except getHeatMap's stay wrapped in a Retrofit
 * Response, so callers can check the HTTP status before they read the body.
 */
package com.tallano.demo.mvp.model;

import android.content.Context;

import com.tallano.demo.bean.DangerSiteInfo;
import com.tallano.demo.bean.HeatLocationResBean;
import com.tallano.demo.bean.HeatmapLocationRequest;
import com.tallano.demo.bean.PoiInfo;
import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.tracking.model.LearnTrackRes;
import com.tallano.demo.tracking.model.PoiTrack;
import com.tallano.demo.tracking.model.Track;
import com.tallano.demo.utils.AuthUtils;
import com.tallano.demo.utils.GsonUtil;
import com.tallano.location.toolkit.model.TrackResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class HomeModel implements IModel{

    private Context context;
    private LearnDataApi learnDataApi;
    private HeatMapApi heatMapApi;
    private IpLocationApi ipLocationApi;
    private PoiApi poiApi;

    public HomeModel(Context context, HeatMapApi heatMapApi, LearnDataApi learnDataApi, IpLocationApi ipLocationApi, PoiApi poiApi){
        this.context = context;
        this.heatMapApi = heatMapApi;
        this.learnDataApi = learnDataApi;
        this.ipLocationApi  = ipLocationApi;
        this.poiApi = poiApi;
    }
    public Observable<HeatLocationResBean> getHeatMap(HeatmapLocationRequest request) {
        // The request is turned into JSON first because AuthUtils derives the header values from
        // this exact string. The same request object is then passed as the body, so this JSON and
        // the API converter's output must match for the headers to describe what is actually sent.
        String gpsJson = GsonUtil.getString(request);
        // Six entries are read from the map by name, so the map has to hold each of these keys.
        Map<String,String> map = AuthUtils.getInstance().getHeaderMap(gpsJson);
        return heatMapApi.getHeatMaps(
                map.get("X-Sign-Version"),map.get("Accept"),
                map.get("X-Content-MD5"),map.get("X-Timestamp"),
                map.get("X-Nonce"),map.get("Authorization"),request);
    }

    public Observable<Response<LearnTrackRes>> postLearnData(Track track){

        // The body is serialized by hand and wrapped as an application/json RequestBody, so the
        // API receives GsonUtil's output as it is rather than letting a converter serialize the
        // Track.
        String learnData = GsonUtil.getString(track);
        return learnDataApi.postLearnTrack(RequestBody.create(MediaType.parse("application/json"),learnData));
    }

    public  Observable<Response<TrackResponse>> getGeoAddress(String apikey, Track track){
        return ipLocationApi.getGeoAddress(apikey,track);
    }

    public Observable<Response<Object>> postAddPoiInfo(PoiTrack poiTrack){
        String poiInfo = GsonUtil.getString(poiTrack);
        return poiApi.postPoiTrack(RequestBody.create(MediaType.parse("application/json"),poiInfo));
    }

    public Observable<Response<PoiInfo>> getScanPoiList(PoiTrack poiTrack){
        String poiInfo = GsonUtil.getString(poiTrack);
        return poiApi.scanPoiInfo(RequestBody.create(MediaType.parse("application/json"),poiInfo));
    }

    public Observable<Response<List<DangerSiteInfo>>> getDangerSite(String apikey, String longitude, String latitude, int range){
        // Latitude is passed ahead of longitude, the reverse of this method's own parameter order,
        // so keep the two orders in mind when changing either signature.
        return ipLocationApi.getDangerSite(apikey,latitude,longitude,range);
    }
}
