/*
 * Lets the user pick points on a map and save them as a polygon or round geofence through the
 * location client. The "mode" intent extra drives the tips, the radius row, the title, the checks
 * and the fence type. Long clicks on the map add points to latLngs and draw red circle markers.
 * The save button runs the point, name, radius and time checks in order, builds the fence, shows a
 * toast and finishes. Two map objects are used: the MapboxMap callback sets up markers and long
 * clicks, while the injected Map moves the camera to the last known position.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerPickerComponent;
import com.tallano.demo.dagger.module.MapModule;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.widget.CustomToast;
import com.tallano.location.WzLatLng;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzPolygonGeoFence;
import com.tallano.location.WzRoundGeoFence;
import com.tallano.map.indoormap.util.RefUtil;
import com.tallano.map.marker.MarkerManager;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.LocMode;

import java.util.ArrayList;
import java.util.List;

public class GeoFencePickActivity extends BaseWhiteTitleActivity
        implements OnMapReadyCallback, MapboxMap.OnMapLongClickListener, Map.MapReadyListener {
    public static final int POLYGON_MODE = 0;
    public static final int ROUND_MODE = 1;

    /**
     * Layer id shared by setPointProperties and addMarkers, so all picked points share one style.
     */
    private static final String GEOFENCE_PICKER_MARKERS_ID = "GEOFENCE_PICKER_MARKERS_ID";

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.ed_fence_name)
    EditText edFenceName;
    @BindView(R.id.ed_fence_radius)
    EditText edFenceRadius;
    @BindView(R.id.ed_fence_time_start)
    EditText edFenceTimeStart;
    @BindView(R.id.ed_fence_time_end)
    EditText edFenceTimeEnd;
    @BindView(R.id.btn_fence)
    TextView btnFence;
    @BindView(R.id.ll_radius)
    LinearLayout llRadius;
    @BindView(R.id.stripListView)
    ListView stripListView;

    private MarkerManager markerManager;

    /**
     * Points in picking order; a polygon is saved with the whole list, while a round fence uses
     * only its first entry as the centre.
     */
    private List<WzLatLng> latLngs = new ArrayList<>();
    private WzLocationClient wzclient;
    private int currentMode;
    private Map map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because setTitle depends on currentMode; a missing extra
        // gives 0, which is POLYGON_MODE.
        currentMode = getIntent().getIntExtra("mode", 0);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (currentMode == POLYGON_MODE) {
            llRadius.setVisibility(View.GONE);
            tvTips.setText(getString(R.string.geofence_pick_polygon_tips));
        } else {
            llRadius.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.geofence_pick_round_tips));
        }

        stripListView.setDividerHeight(0);
        stripListView.setVerticalScrollBarEnabled(false);
        mapView.setStyleUrl("asset://default_style.json");
        mapView.getMapAsync(this);
        // map must already have been injected by setActivityComponent, or this line throws.
        map.setMapView(mapView);
        map.setMapReadyListener(this);
        map.initMap(savedInstanceState, this, null, stripListView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback is forwarded to the MapView so it starts, resumes, pauses and
        // stops with the activity.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }


    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_geofence_map, null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(base));
    }

    @Override
    protected void onRightBtnClick() {

    }

    @Override
    protected void setActivityComponent(AppComponent component) {
        wzclient = component.wzclient();
        // Builds a separate picker component whose MapModule receives this activity, and takes the
        // Map wrapper from it.
        map = DaggerPickerComponent.builder()
                .mapModule(new MapModule(this))
                .build()
                .getMap();
    }

    @Override
    protected String setTitle() {
        return getString(currentMode == POLYGON_MODE ? R.string.polygon_fence_settings : R.string.round_fence_settings);
    }

    @Override
    protected int setTitleRightImgId() {

        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        // The marker manager is created in this callback, and the long-click listener is
        // registered only after it, so onMapLongClick never sees a null manager.
        markerManager = new MarkerManager(mapboxMap);
        mapboxMap.addOnMapLongClickListener(this);
    }

    @Override
    public void onMapLongClick(@NonNull LatLng point) {
        // A round fence keeps a single centre: after the first point, further long clicks are
        // ignored.
        if (currentMode == ROUND_MODE && latLngs.size() == 1) {
            return;
        }
        // Latitude and longitude are narrowed from double to float for WzLatLng, so the stored
        // point can differ slightly from the drawn one.
        latLngs.add(new WzLatLng((float) point.getLatitude(), (float) point.getLongitude()));
        // The style is set again on every click, and the marker is drawn at the full-precision
        // point.
        markerManager.setPointProperties(GEOFENCE_PICKER_MARKERS_ID,
                PropertyFactory.circleColor("#f00"),
                PropertyFactory.circleOpacity(0.4f),
                PropertyFactory.circleRadius(5f));
        markerManager.addMarkers(GEOFENCE_PICKER_MARKERS_ID, point);
    }

    @OnClick(R.id.btn_fence)
    public void onViewClicked() {
        // Checks run in this order and stop at the first failure with its own toast; for example,
        // a polygon with two points and no name reports only the point count.
        if (!checkEnoughPoint()) {
            CustomToast.INSTANCE.showToast(this,currentMode == POLYGON_MODE ? "多边形围栏至少需要3个点" :
                    "圆形围栏至少需要一个点");
            return;
        }
        if (!checkName()) {
            CustomToast.INSTANCE.showToast(this,"名称不能为空");
            return;
        }
        if (!checkRadius()) {
            CustomToast.INSTANCE.showToast(this,"半径不能为空");
            return;
        }
        if (!checkTime()) {
            CustomToast.INSTANCE.showToast(this,"活跃时间格式错误");
            return;
        }
        generateFence();
        CustomToast.INSTANCE.showToast(this,"添加成功");
        finish();
    }

    /**
     * Both fence types get the name, one active-time string from generateTime, and the current
     * time in milliseconds as the creation time.
     */
    private void generateFence() {
        if (currentMode == POLYGON_MODE) {
            WzPolygonGeoFence fence = new WzPolygonGeoFence();
            fence.setLatLngList(latLngs);
            fence.setName(edFenceName.getText().toString());
            fence.setActiveTime(new String[]{generateTime()});
            fence.setCreateTime(System.currentTimeMillis());
            wzclient.addPolygonGeoFence(fence);
        } else if (currentMode == ROUND_MODE) {
            WzRoundGeoFence fence = new WzRoundGeoFence();
            fence.setRadius(getRadius());
            // Only the first point is used; checkEnoughPoint has already ensured there is one.
            fence.setCenter(latLngs.get(0));
            fence.setName(edFenceName.getText().toString());
            fence.setActiveTime(new String[]{generateTime()});
            fence.setCreateTime(System.currentTimeMillis());
            wzclient.addRoundGeoFence(fence);
        }
    }

    private boolean checkTime() {
        String timeStartStr = this.edFenceTimeStart.getText().toString();
        String timeEndStr = this.edFenceTimeEnd.getText().toString();
        try {
            // Both fields must be whole hours in 0..24 with the end after the start. For example,
            // "8" and "18" pass, "18" and "8" fail, and empty or non-numeric text fails through
            // NumberFormatException.
            int timeStart = Integer.parseInt(timeStartStr);
            int timeEnd = Integer.parseInt(timeEndStr);
            if (timeStart > 24 || timeStart < 0) {
                return false;
            }
            if (timeEnd < 0 || timeEnd > 24) {
                return false;
            }
            if (timeEnd <= timeStart) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private boolean checkRadius() {
        if (currentMode == POLYGON_MODE) {
            return true;
        } else if (currentMode == ROUND_MODE) {
            // getRadius returns 0 for text it cannot parse, so empty input, "-5" and "abc" all
            // fail here.
            if (getRadius() <= 0) {
                return false;
            }
        }
        return true;
    }

    private boolean checkEnoughPoint() {
        if (currentMode == POLYGON_MODE) {
            if (latLngs.size() < 3) {
                return false;
            }
        } else if (currentMode == ROUND_MODE) {
            if (latLngs.size() == 0) {
                return false;
            }
        }
        return true;
    }

    private boolean checkName() {
        // A name made only of spaces passes, since TextUtils.isEmpty checks only for null or zero
        // length.
        return !TextUtils.isEmpty(edFenceName.getText().toString());
    }

    private String generateTime() {
        // Joins the raw field text, so "08" and "18" become "08-18" even though checkTime saw the
        // numbers 8 and 18.
        return edFenceTimeStart.getText() + "-" + edFenceTimeEnd.getText();
    }

    private int getRadius() {
        String r = edFenceRadius.getText().toString();
        try {
            return Integer.parseInt(r);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onMapReady() {
        if (map == null) {
            return;
        }
        // Prefers the last Wz location and falls back to the IP-based point; with neither, the
        // camera is not moved.
        if (MyApp.getAppContext().getLastWzLocation() != null) {
            map.moveCamera(new com.tallano.mapsupport.utils.LatLng(MyApp.getAppContext().getLastWzLocation().getLatitude(),
                    MyApp.getAppContext().getLastWzLocation().getLongitude()), LocMode.LOC_BY_WIFI);
        } else if (MyApp.getAppContext().globalInfo.getIpPoint() != null) {
            map.moveCamera(new com.tallano.mapsupport.utils.LatLng(MyApp.getAppContext().globalInfo.getIpPoint().location.position.point.latitude,
                    MyApp.getAppContext().globalInfo.getIpPoint().location.position.point.longitude), LocMode.LOC_BY_IP);
        }
        // Hides the map's logo and attribution views, which are looked up by these field names.
        RefUtil.setViewInVisiBle(mapView, "logoView");
        RefUtil.setViewInVisiBle(mapView, "attrView");
    }

    @Override
    public void onMapStyleLoad() {

    }

    @Override
    public void onMoveBegin() {

    }

    @Override
    public void onMoving() {

    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    protected void onDestroy() {
        // The null checks cover destruction before binding or injection happened; the MapView is
        // destroyed before the Map wrapper.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (map != null) {
            map.destroy();
        }

        super.onDestroy();
    }
}
