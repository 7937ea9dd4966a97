/*
 * The presenter on the home map. Requests go through HomeModel and addSubscribeOnIoObserverOnMain.
 * They run off the main thread, their callbacks run on it, and their disposables are cleared in
 * onDestroy. Because a reply can arrive after the view has gone, callbacks check view for null.
 * Location events are only routed once the tracking managers have been set through the setters.
 * The danger-site and heat-map layers are loaded from the first SDK or IP fix after
 * updateLocation.
 */
package com.tallano.demo.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.tallano.demo.R;
import com.tallano.demo.bean.DangerSiteInfo;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.HeatmapLocationRequest;
import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.mvp.model.HomeModel;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.demo.tracking.GaoDeTrackingManager;
import com.tallano.demo.tracking.RttTrackingManager;
import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.demo.tracking.net.TrackManager;
import com.tallano.demo.ui.MoreActivity;
import com.tallano.demo.utils.CommonUtil;
import com.tallano.demo.utils.InitPositionDelay;
import com.tallano.location.WzException;
import com.tallano.location.WzGeoFence;
import com.tallano.location.WzGeoFenceEvent;
import com.tallano.location.WzGeoFenceEventType;
import com.tallano.location.WzLatLng;
import com.tallano.location.WzLocation;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzPolygonGeoFence;
import com.tallano.location.WzRoundGeoFence;
import com.tallano.location.rtt.RTTResult;
import com.tallano.location.rtt.RttSrcData;
import com.wz.ppt.model.LngLat;
import com.wz.wifi.provider.WifiNetwork;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home map's logic. It takes the location stream from EventBus (SDK, IP, AMap and RTT fixes,
 * location errors, geofence events, RTT access points) and hands it to the tracking managers and
 * the view, and runs the home screen's requests: reverse geocoding, learn uploads, danger sites
 * and the heat map. Events are taken between attachView and onDestroy, fixes only while in front.
 */
public class HomePresenter extends BasePresenter<HomeView, HomeModel> {

    /** Radius in metres of the danger-site query around the current fix. */
    private static final int DANGER_SITE_RANGE = 1000;
    /** Half side in degrees of the square the heat map is asked for around the current fix. */
    private static final double HEAT_MAP_SPAN = 0.01;
    /**
     * The fill colour passed to map.setPolygonSite for danger-site polygons.
     */
    private static final String DANGER_SITE_COLOR = "#5080FF";

    private Context context;
    private Map map;
    /**
     * The shared SDK client, read here only for its current geofences.
     */
    private WzLocationClient client;
    /**
     * The three tracking managers stay null until their setters are called, and the handlers skip
     * any that are null.
     */
    private WzSDKTrackingManager wzSDKTrackingManager;
    private GaoDeTrackingManager aTrackingManager;
    private RttTrackingManager rttTrackingManager;

    /**
     * True between setFount and setBack. onLocation drops fixes while it is false.
     */
    private boolean isFount = false;
    /**
     * Only stored and read back here; this class does not change its own behaviour on it.
     */
    private boolean isLearnLocation = true;
    /** Danger sites and heat map are asked for once per updateLocation (map ready), with the first fix after it. */
    private boolean isLayerPending = false;
    /**
     * Rebuilt by every checkTips: null when all checks pass, else the settings Intent for the
     * first failing check.
     */
    private Intent jump2Setting;

    public HomePresenter(Context context, Map map, HeatMapApi heatMapApi, LearnDataApi learnDataApi,
                         PoiApi poiApi, IpLocationApi ipLocationApi, WzLocationClient client) {
        // The model is built from the four APIs; the map and client are kept for the map layers
        // and the geofences.
        super(new HomeModel(context, heatMapApi, learnDataApi, ipLocationApi, poiApi));
        this.context = context;
        this.map = map;
        this.client = client;
    }

    public void setWzSDKTrackingManager(WzSDKTrackingManager wzSDKTrackingManager) {
        this.wzSDKTrackingManager = wzSDKTrackingManager;
    }

    public void setATrackingManager(GaoDeTrackingManager aTrackingManager) {
        this.aTrackingManager = aTrackingManager;
    }

    public void setRttTrackingManager(RttTrackingManager rttTrackingManager) {
        this.rttTrackingManager = rttTrackingManager;
    }

    @Override
    public void attachView(HomeView view) {
        super.attachView(view);
        // attachView can run more than once, and EventBus throws if an object registers twice,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        // Unregisters first and then drops pending requests, so no event or reply reaches this
        // presenter afterwards.
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
    }

    public void setFount() {
        isFount = true;
        // The tips are re-checked on every return to the front, so they reflect a network or Wi-Fi
        // change made meanwhile.
        checkTips();
    }

    public void setBack() {
        isFount = false;
    }

    public boolean isFount() {
        return isFount;
    }

    public void setIsLearnLocation(boolean isLearnLocation) {
        this.isLearnLocation = isLearnLocation;
    }

    public boolean getIsLearnLocation() {
        return isLearnLocation;
    }

    /**
     * The settings page for the problem the tips bar shows, or null when it shows none.
     */
    public Intent getJump2Setting() {
        return jump2Setting;
    }

    public void reloadMapStyle(String styleUrl) {
        map.changeStyle(styleUrl);
    }

    /**
     * Shows the best location known now (last SDK fix, else the IP location) and lets the next fix
     * load the danger-site and heat-map layers again.
     */
    public void updateLocation() {
        // The flag is set before the send, so the fix this produces is the one that loads the
        // layers.
        isLayerPending = true;
        InitPositionDelay.send(0);
    }

    public void refreshGeoFence() {
        // Null leaves the map's fence layers as they were; an empty list clears them.
        List<WzGeoFence> fences = client.getAllGeoFence();
        if (fences == null) {
            return;
        }
        java.util.Map<String, Feature> roundFences = new HashMap<>();
        List<Feature> polygonFences = new ArrayList<>();
        // Only round and polygon fences are drawn; any other fence type is skipped.
        for (WzGeoFence fence : fences) {
            if (fence instanceof WzRoundGeoFence) {
                WzRoundGeoFence round = (WzRoundGeoFence) fence;
                // Point.fromLngLat takes longitude first, and the radius travels as a feature
                // property for the map to draw.
                Feature feature = Feature.fromGeometry(Point.fromLngLat(round.getCenter().getLongitude(), round.getCenter().getLatitude()));
                feature.addNumberProperty("radius", round.getRadius());
                // Keyed by fence id, so two round fences with the same id leave only the last one.
                roundFences.put(fence.getFenceId(), feature);
            } else if (fence instanceof WzPolygonGeoFence) {
                List<Point> ring = new ArrayList<>();
                for (WzLatLng latLng : ((WzPolygonGeoFence) fence).getLatLngList()) {
                    ring.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                }
                // A GeoJSON ring must end on its first point. For example, vertices A, B, C become
                // A, B, C, A.
                ring.add(ring.get(0));
                // Each fence becomes a polygon with one outer ring and no holes.
                polygonFences.add(Feature.fromGeometry(Polygon.fromLngLats(Arrays.asList(ring))));
            }
        }
        map.setRoundFence(roundFences);
        map.setPolygonFence(FeatureCollection.fromFeatures(polygonFences));
    }

    public void showDangerSite(List<DangerSiteInfo> dangerSiteInfos) {
        List<Feature> features = new ArrayList<>();
        // Sites without geometry or coordinates are skipped. The rest each become one feature.
        for (DangerSiteInfo info : dangerSiteInfos) {
            if (info.geometry == null || info.geometry.coordinates == null) {
                continue;
            }
            List<List<Point>> rings = new ArrayList<>();
            for (List<List<Double>> ring : info.geometry.coordinates) {
                List<Point> points = new ArrayList<>();
                for (List<Double> lngLat : ring) {
                    // Each coordinate pair is read as [longitude, latitude].
                    points.add(Point.fromLngLat(lngLat.get(0), lngLat.get(1)));
                }
                rings.add(points);
            }
            // All the rings of a site form one polygon inside the MultiPolygon; in GeoJSON the
            // first ring is the outline and any others are holes.
            features.add(Feature.fromGeometry(MultiPolygon.fromLngLats(Arrays.asList(rings))));
        }
        map.setPolygonSite(FeatureCollection.fromFeatures(features), DANGER_SITE_COLOR);
    }

    public void hideDangerSite() {
        map.hidePolygonSite();
    }

    /**
     * Opens the nearby-places page, titled with the current building or place.
     */
    public void moreData() {
        // The title prefers the current building, then the current place. With no SDK manager, or
        // both empty, it is the empty string.
        String title = "";
        if (wzSDKTrackingManager != null) {
            if (!TextUtils.isEmpty(wzSDKTrackingManager.getCurrentBuilding())) {
                title = wzSDKTrackingManager.getCurrentBuilding();
            } else if (!TextUtils.isEmpty(wzSDKTrackingManager.getCurrentPlace())) {
                title = wzSDKTrackingManager.getCurrentPlace();
            }
        }
        context.startActivity(new Intent(context, MoreActivity.class).putExtra("BUNDLE_MORE_TITLE", title));
    }

    /**
     * Reverse-geocodes the picked point; the view gets the answer, or null when there is none.
     */
    public void getGeoAddress(Context context, LngLat lngLat) {
        // The track for the picked point is built at call time, and the request uses the current
        // app's key.
        addSubscribeOnIoObserverOnMain(
                model.getGeoAddress(MyApp.getAppContext().getCurAccessKey(), TrackManager.generateLocationTrack(context, lngLat)),
                response -> {
                    // Any HTTP code reaches this branch; a failed answer usually has a null body,
                    // which the view receives as it is. Transport errors give null below.
                    if (view != null) view.getGeoAddress(response.body());
                },
                e -> {
                    if (view != null) view.getGeoAddress(null);
                });
    }

    /**
     * Uploads the Wi-Fi scan marked with the picked point.
     */
    public void postLearnTrack(Activity activity, LngLat lngLat, Vector<WifiNetwork> wifiNetworks) {
        // Without a picked point nothing is uploaded and the view gets the prompt at once.
        if (lngLat == null) {
            view.learnFail("请先选择位置");
            return;
        }
        addSubscribeOnIoObserverOnMain(
                model.postLearnData(TrackManager.generateMarkTrack(activity, lngLat, wifiNetworks)),
                response -> {
                    if (view == null) return;
                    // Success needs a 2xx code and a body. A 500, for example, is reported with
                    // the code in brackets.
                    if (response.isSuccessful() && response.body() != null) {
                        view.learnSuccess(response.body());
                    } else {
                        view.learnFail("上传失败(" + response.code() + ")");
                    }
                },
                e -> {
                    if (view != null) view.learnFail(e.getLocalizedMessage());
                });
    }

    /**
     * sticky = true delivers the newest posted fix at registration, so the map can show a location
     * before the next fix arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocation(KnowULocation location) {
        // Fixes are dropped while the screen is in the background or when the event carries no
        // WzLocation.
        if (!isFount || location == null || location.wzLocation == null) {
            return;
        }
        // AMap fixes go only to the comparison manager and never trigger the layers.
        if (location.from == KnowULocation.FROM.AMAP) {
            if (aTrackingManager != null) aTrackingManager.handleLocation(location, view);
            return;
        }
        if (wzSDKTrackingManager != null) {
            wzSDKTrackingManager.handleLocation(location, view);
        }
        // The flag is cleared before loading, so only one fix per updateLocation starts the
        // requests.
        if (isLayerPending) {
            isLayerPending = false;
            loadLayers(location.wzLocation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationError(WzException e) {
        if (view != null) view.showError(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRttLocation(RTTResult result) {
        // RTT results are handled whether or not the screen is in front; results without a point
        // are dropped.
        if (rttTrackingManager == null || result.getLatLng() == null) {
            return;
        }
        WzLocation wzLocation = new WzLocation();
        wzLocation.setLatitude(result.getLatLng().lat);
        wzLocation.setLongitude(result.getLatLng().lon);
        // The RTT distance error becomes the fix accuracy, narrowed from double to float.
        wzLocation.setAccuracy((float) result.getDistanceError());
        rttTrackingManager.handleLocation(new KnowULocation(wzLocation, KnowULocation.FROM.RTT));
    }

    /**
     * Shows the access points of the RTT floor in use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRttSrcData(RttSrcData srcData) {
        // Only the floor whose name equals the current RTT floor in globalInfo is shown. All its
        // access points share one icon, and points at the same coordinates collapse into one map
        // key.
        if (srcData.data == null) {
            return;
        }
        // The floor is read when the data arrives, so a later floor change needs a new RttSrcData
        // event.
        String floor = MyApp.getAppContext().globalInfo.getRttFloor();
        Icon icon = IconFactory.getInstance(context).fromBitmap(ViewUtil.tranVector2Bitmap(context, R.drawable.ic_rtt_ap));
        HashMap<com.mapbox.mapboxsdk.geometry.LatLng, Icon> aps = new HashMap<>();
        for (RttSrcData.RTTFloorData floorData : srcData.data) {
            if (floorData.aps == null || !floorData.name.equals(floor)) {
                continue;
            }
            for (RttSrcData.RTTFloorData.ApInfo ap : floorData.aps) {
                aps.put(new com.mapbox.mapboxsdk.geometry.LatLng(ap.point.lat, ap.point.lon), icon);
            }
        }
        map.showRttAp(aps);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        // Each msg maps to one action and unknown messages are ignored; the first two act even
        // without a view.
        if (Event.RTT_INVISIABLE.equals(event.msg)) {
            map.setRttApInvisible();
        } else if (Event.A_COMPARE_INVISIBLE.equals(event.msg)) {
            if (aTrackingManager != null) aTrackingManager.invisibleMarker();
        } else if (Event.location_error_toast.equals(event.msg)) {
            // Shown through the same showError path as SDK errors, with code 403.
            if (view != null) view.showError(new WzException(403));
        } else if (Event.geofence_event.equals(event.msg)) {
            showGeoFenceEvents(event.events);
        }
    }

    private void showGeoFenceEvents(List<WzGeoFenceEvent> events) {
        if (events == null) {
            return;
        }
        // Toasts need an attached view and the toast setting on. CREATED events still refresh the
        // fences when both are off.
        boolean showToast = view != null && MyApp.getAppContext().globalInfo.getShouldShowGeoFenceToast();
        for (WzGeoFenceEvent event : events) {
            if (showToast && event.getEventType() == WzGeoFenceEventType.ENTER) {
                view.showToast("进入围栏：" + event.getName());
            } else if (showToast && event.getEventType() == WzGeoFenceEventType.OUT) {
                view.showToast("离开围栏：" + event.getName());
            } else if (event.getEventType() == WzGeoFenceEventType.CREATED) {
                // One refresh for each CREATED event in the batch.
                refreshGeoFence();
            }
        }
    }

    /**
     * Each layer is asked for only when its setting in globalInfo is on, using the fix's
     * coordinates as decimal strings.
     */
    private void loadLayers(WzLocation location) {
        String lat = String.valueOf(location.getLatitude());
        String lon = String.valueOf(location.getLongitude());
        if (MyApp.getAppContext().globalInfo.isLayerTypeOn("SP_DANGER_SITE_LAYER")) {
            addSubscribeOnIoObserverOnMain(
                    model.getDangerSite(MyApp.getAppContext().getCurAccessKey(), lon, lat, DANGER_SITE_RANGE),
                    response -> {
                        if (view != null) view.getDangerSiteSuccess(response.code(), response.body());
                    },
                    e -> {
                        if (view != null) view.showToast(e.getLocalizedMessage());
                    });
        }
        if (MyApp.getAppContext().globalInfo.isHeatMapOn()) {
            HeatmapLocationRequest request = new HeatmapLocationRequest();
            // The date field dt is today's local date formatted yyyy-MM-dd.
            request.type = 1;
            request.code = "";
            request.dt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            request.page = 1;
            double la = location.getLatitude();
            double lo = location.getLongitude();
            // A closed square ring, longitude first. For example, a fix at 31.20, 121.40 gives
            // longitudes 121.39 to 121.41 and latitudes 31.19 to 31.21. The first corner is
            // repeated as the fifth point.
            request.polygon = Arrays.asList(
                    Arrays.asList(lo - HEAT_MAP_SPAN, la - HEAT_MAP_SPAN),
                    Arrays.asList(lo + HEAT_MAP_SPAN, la - HEAT_MAP_SPAN),
                    Arrays.asList(lo + HEAT_MAP_SPAN, la + HEAT_MAP_SPAN),
                    Arrays.asList(lo - HEAT_MAP_SPAN, la + HEAT_MAP_SPAN),
                    Arrays.asList(lo - HEAT_MAP_SPAN, la - HEAT_MAP_SPAN));
            addSubscribeOnIoObserverOnMain(
                    model.getHeatMap(request),
                    response -> {
                        // A non-zero code or empty data is ignored silently, leaving any earlier
                        // heat layer on the map.
                        if (response.code != 0 || response.data == null) return;
                        List<Feature> features = new ArrayList<>();
                        for (List<Double> point : response.data) {
                            // Each data point is [longitude, latitude, weight], and the weight
                            // becomes the feature's mag property.
                            Feature feature = Feature.fromGeometry(Point.fromLngLat(point.get(0), point.get(1)));
                            feature.addNumberProperty("mag", point.get(2));
                            features.add(feature);
                        }
                        // The map layer is updated even if the view has gone; only the view
                        // callback is guarded.
                        map.setHeatLayerFence(FeatureCollection.fromFeatures(features));
                        if (view != null) view.showHeatMap(response.data);
                    },
                    e -> {
                        if (view != null) view.showToast(e.getLocalizedMessage());
                    });
        }
    }

    /**
     * The tips bar names the first thing keeping the app from locating: no network, Wi-Fi off, or
     * location service off; a tap opens its settings page.
     */
    private void checkTips() {
        // With no view attached, jump2Setting keeps its previous value.
        if (view == null) {
            return;
        }
        String tips = null;
        jump2Setting = null;
        // The order sets priority: the first failing check wins. When all pass, showTips receives
        // null and jump2Setting stays null.
        if (!CommonUtil.isNetworkConnected(context)) {
            tips = "当前网络未开启，请检查您的网络";
            jump2Setting = new Intent(Settings.ACTION_SETTINGS);
        } else if (!CommonUtil.checkIsWifiOn(context)) {
            tips = "当前Wi-Fi未开启，请前往打开您的Wi-Fi";
            jump2Setting = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else if (!CommonUtil.isLocServiceEnable(context)) {
            tips = "当前定位服务未开启，请前往设置GPS为高精度";
            jump2Setting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
        view.showTips(tips);
    }
}
