/*
 * Runs the home map screen. Dagger injects a presenter and a map engine, and the injected map view
 * is placed into the layout. The activity serves as the presenter's view, so the presenter pushes
 * address, floor, tag, source, nearby-place, tip, error and learn results into the widgets through
 * the show and get callbacks. Map callbacks drive the flow: onMapReady starts locating, and in
 * learn mode each drag end reads the map centre, asks the presenter for its address and keeps the
 * point for the confirm button. A Wi-Fi manager lives from onCreate to onDestroy, and EventBus
 * messages either close the screen or recreate it.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.bean.DangerSiteInfo;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.Near;
import com.tallano.demo.common.Constants;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerHomeComponent;
import com.tallano.demo.dagger.module.HomeModule;
import com.tallano.demo.dagger.module.MapModule;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.demo.tracking.model.LearnTrackRes;
import com.tallano.demo.ui.base.BaseFullScreenActivity;
import com.tallano.demo.utils.ButtonClickUtils;
import com.tallano.demo.utils.InitPositionDelay;
import com.tallano.demo.utils.OnItemClickListener;
import com.tallano.demo.utils.RecyclerViewClickListener;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.widget.CustomIconToast;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.DialogManager;
import com.tallano.demo.widget.adapter.ShopHeaderAdapter;
import com.tallano.location.WzException;
import com.tallano.location.WzLocation;
import com.tallano.location.rtt.RTT;
import com.wz.ppt.model.LngLat;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.wifi.DefaultWifiManager;
import com.wz.wifi.provider.WifiManager;
import com.tallano.mapsupport.GDMap;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The single-screen home map, reached after a phone login, from notifications and from
 * Jump2HomeActivity: the live location on the chosen map engine with its address panel, floor
 * strip, nearby places and tips, and in learn mode a pin to mark the spot for a Wi-Fi track.
 */
public class HomeMapActivity extends BaseFullScreenActivity implements HomeView, Map.MapReadyListener, OnItemClickListener {

    @BindView(R.id.display_start)
    ImageButton displayStart;
    @BindView(R.id.display_location)
    ImageButton displayLocation;
    @BindView(R.id.display_compass)
    ImageButton displayCompass;
    @BindView(R.id.iv_center_point)
    ImageView ivCenterPoint;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    @BindView(R.id.stripListView)
    ListView stripListView;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.ll_near)
    LinearLayout llNear;
    @BindView(R.id.ll_location_view)
    LinearLayout llLocationView;
    @BindView(R.id.cv_right)
    CardView cvRight;
    @BindView(R.id.tv_right_location)
    TextView tvRightLocation;
    @BindView(R.id.ll_poi_info)
    LinearLayout llPoiInfo;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_location_place)
    TextView tvLocationPlace;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_un_know)
    TextView tvUnKnow;
    @BindView(R.id.tv_location_source)
    TextView tvLocationSource;

    @Inject
    HomePresenter presenter;
    @Inject
    Map map;
    @Inject
    View mv;
    @Inject
    IpLocationApi ipLocationApi;

    /**
     * Backing list for the nearby-place strip, handed to the adapter in onCreate; showNear refills
     * this same list in place and then notifies the adapter.
     */
    private List<Near> nears = new ArrayList<>();
    private ShopHeaderAdapter adapter;
    /**
     * Registered in onCreate and deregistered in onDestroy; the confirm button also uses it to
     * request a scan and passes it to the learn-check dialog.
     */
    private WifiManager wifiManager;
    /** Map centre picked in learn mode, kept for the confirm button. */
    private LngLat mCurLngLat;
    /**
     * Makes the poor-network toast in showError appear at most once per activity instance; it is
     * never set back to true.
     */
    private boolean isFirstError = true;
    /**
     * Counts quick successive taps for checkUUID, together with currentClick, which holds the time
     * of the last tap in milliseconds.
     */
    private int hideCount = 0;
    private long currentClick = 0;

    @Override
    protected void setActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component plus this activity's home and map modules,
        // then fills the presenter, map, mv and ipLocationApi fields; onCreate dereferences
        // presenter, map and mv, so they must already be set by then.
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .mapModule(new MapModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Swaps in a locale-adjusted context before the base activity attaches it, so resources
        // resolve in the language chosen through MultiLanguageService.
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_map);
        ButterKnife.bind(this);
        // The presenter is attached before any map setup, because the map and list callbacks
        // registered below call back into it.
        presenter.attachView(this);

        // The injected map view fills its container; the compass button and the floor strip are
        // handed to the map with it.
        FrameLayout mapContainer = findViewById(R.id.fl_map);
        mapContainer.addView(mv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is given to the map before initMap. The ready listener is set only after
        // initialisation.
        map.setMapView(mv);
        map.initMap(savedInstanceState, this, displayCompass, stripListView);
        map.setMapReadyListener(this);
        stripListView.setDividerHeight(0);
        stripListView.setVerticalScrollBarEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShop.setLayoutManager(linearLayoutManager);
        adapter = new ShopHeaderAdapter(this);
        adapter.setDatas(nears);
        // The same header layout is inflated twice, once as the header and once as the footer,
        // with no parent, so each call makes a separate view instance.
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.item_header, null));
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.item_header, null));
        rvShop.setAdapter(adapter);
        // Taps on a shop item reach onItemClick through this listener, which calls
        // presenter.moreData.
        rvShop.addOnItemTouchListener(new RecyclerViewClickListener(rvShop, this));

        wifiManager = new DefaultWifiManager(this);
        wifiManager.register();
        tvConfirm.setOnClickListener(v -> {
            // A fresh scan is asked for before the learn check dialog opens.
            wifiManager.requestWifiScan();
            DialogManager.showLearnCheck(HomeMapActivity.this, presenter, wifiManager, mCurLngLat);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with presenter.setBack in onPause, so the presenter is told each time the screen
        // comes to the front or leaves it.
        presenter.setFount();
        presenter.refreshGeoFence();
        // Learn mode and the debug label are read again on every resume, so changes made in the
        // settings show up here.
        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.setBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call from onCreate; the presenter is detached from this view before
        // it is destroyed.
        wifiManager.deregister();
        presenter.detachView();
        presenter.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        // Any other message is ignored here.
        if (Event.finish_me.equals(event.msg)) {
            finish();
        } else if (Event.switchMapRecreate.equals(event.msg)) {
            // The map engine is injected at creation, so another engine needs a new activity.
            recreate();
        }
    }

    @OnClick({R.id.display_start, R.id.display_location, R.id.display_compass, R.id.rv_shop, R.id.ll_tips,
            R.id.ll_location_view, R.id.cv_right, R.id.btn_settings})
    public void onclick(View view) {
        // Taps that ButtonClickUtils judges too fast are dropped before any case runs, and that
        // includes the taps counted by checkUUID.
        if (ButtonClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.display_start:
                // Restarts locating from the sensors.
                EventBus.getDefault().post(new Event(Event.stop));
                // Order matters: the stop event is posted first, so locating halts before the
                // sensor-based start is requested.
                EventBus.getDefault().post(new Event(Event.start_sensor));
                break;
            case R.id.display_location:
                presenter.updateLocation();
                break;
            case R.id.display_compass:
                map.bearing0();
                break;
            case R.id.rv_shop:
            case R.id.cv_right:
                presenter.moreData();
                break;
            case R.id.ll_tips:
                // The presenter may have no settings screen to open, in which case it returns null
                // and the tap does nothing.
                Intent intent = presenter.getJump2Setting();
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.ll_location_view:
                checkUUID();
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, MeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        presenter.moreData();
    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onMapReady() {
        // The GDMap engine only schedules an initial position through InitPositionDelay with 500.
        // Any other engine starts at once: it optionally replays the RTT source data, then
        // refreshes the geofence and requests a location.
        if (map instanceof GDMap) {
            InitPositionDelay.send(500);
        } else {
            // RTT data is posted only on Android 9 (API 28) or later and only when the RTT
            // preference is on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && SharedPreferencesUtils.getRTT(MyApp.getAppContext())) {
                EventBus.getDefault().post(RTT.getInstance().getSrcData());
            }
            presenter.refreshGeoFence();
            presenter.updateLocation();
        }
    }

    @Override
    public void onMapStyleLoad() {
        presenter.setFount();
    }

    @Override
    public void onMoveBegin() {
        // Hides the POI panel as soon as a drag starts; onMoveEnd shows it again in learn mode.
        llPoiInfo.setVisibility(View.GONE);
    }

    @Override
    public void onMoving() {

    }

    @Override
    public void onMoveEnd() {
        // In learn mode the pin bounces and the new map centre is looked up.
        if (SharedPreferencesUtils.getIsLearnMode() && View.GONE != ivCenterPoint.getVisibility()) {
            // Moves the pin up 70 pixels over 600 ms. With no fill-after set, it snaps back when
            // the animation ends, which gives the bounce.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -70);
            translateAnimation.setDuration(600);
            ivCenterPoint.startAnimation(translateAnimation);
            LatLng latLng = map.getCurMapLocation();
            // LngLat takes longitude first, the reverse of the lat and lon field names on LatLng.
            mCurLngLat = new LngLat(latLng.lon, latLng.lat);
            presenter.getGeoAddress(this, mCurLngLat);
            // The 700 ms delay is longer than the 600 ms bounce, so the panel appears once the pin
            // has settled.
            ivCenterPoint.postDelayed(() -> llPoiInfo.setVisibility(View.VISIBLE), 700);
        }
    }

    @Override
    public void showIn() {

    }

    @Override
    public void showOut() {

    }

    @Override
    public void showIndoorLocation(String arrivalTime) {

    }

    @Override
    public void showOutBuilding(String name) {
        // An empty name and the localised unknown string are both treated as having no building,
        // and the detail line is hidden.
        if (TextUtils.isEmpty(name) || getString(R.string.unknow).equals(name)) {
            tvDetailAddress.setVisibility(View.GONE);
        } else {
            tvDetailAddress.setText(name);
            tvDetailAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showIndoorRoomOrFloor(String name) {
        if (TextUtils.isEmpty(name) || getString(R.string.unknow).equals(name)) {
            // For no name, the place text is cleared but its visibility is left as it was.
            tvLocationPlace.setText("");
        } else {
            tvLocationPlace.setText(name);
            tvLocationPlace.setVisibility(View.VISIBLE);
            // Appends the floor or room to the text already set by showOutBuilding. Each non-empty
            // call adds to it, so "Mall" followed by "F2" reads "MallF2".
            tvDetailAddress.setText(tvDetailAddress.getText().toString() + name);
        }
    }

    @Override
    public void showInTag(String tag) {
        // Indoor and outdoor tags share one label and one rule.
        showOutTag(tag);
    }

    @Override
    public void showOutTag(String tag) {
        if (TextUtils.isEmpty(tag) || getString(R.string.unknow).equals(tag)) {
            tvUnKnow.setVisibility(View.GONE);
        } else {
            tvUnKnow.setText(" " + tag);
            tvUnKnow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSource(String source) {
        // The source line shows only when the debug demo flag is on, but its text is updated
        // either way.
        tvLocationSource.setVisibility(MyApp.getAppContext().globalInfo.isDebugDemoOn() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(source)) {
            tvLocationSource.setText("定位来源未知");
            return;
        }
        // When Constants.sourceMap has no entry for the code, only the raw code is shown in
        // brackets; otherwise the mapped text is shown before it.
        String text = Constants.sourceMap.get(source);
        if (TextUtils.isEmpty(text)) {
            tvLocationSource.setText("* 定位源: (" + source + ")");
        } else {
            tvLocationSource.setText("* 定位源: " + text + "(" + source + ")");
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showError(WzException e) {
        // A null error is ignored, and codes other than 403, 1009 and 1002 show nothing.
        if (e == null) {
            return;
        }
        if (e.getErrorCode() == 403) {
            // The cached fix is no longer valid for this key, so it is dropped before asking again.
            MyApp.getAppContext().globalInfo.setLastLocation(null);
            SharedPreferencesUtils.clearKeyData(this, "lastWzLocation");
            presenter.updateLocation();
            CustomToast.INSTANCE.showToast(this, "该区域无权限");
            return;
        }
        // The network toast needs three things together: code 1009 or 1002, presenter.isFount()
        // true, and no earlier such toast from this activity.
        if ((e.getErrorCode() == 1009 || e.getErrorCode() == 1002) && presenter.isFount() && isFirstError) {
            CustomToast.INSTANCE.showToast(this, "当前网络环境较差，建议更换网络环境");
            isFirstError = false;
        }
    }

    @Override
    public void showToast(String msg) {
        CustomToast.INSTANCE.showToast(this, msg);
    }

    @Override
    public void learnSuccess(LearnTrackRes learnTrackRes) {
        CustomIconToast.INSTANCE.showToast(this, R.mipmap.ic_toast_success, "学习成功", "点击定位按钮演示定位", getResources().getColor(R.color.green_color));
    }

    @Override
    public void learnFail(String msg) {
        CustomIconToast.INSTANCE.showToast(this, R.mipmap.ic_toast_fail, "学习失败", msg, getResources().getColor(R.color.red_color));
    }

    @Override
    public void getGeoAddress(TrackResponse trackResponse) {
        // A response with no location or no address only clears the address box and leaves the
        // nearby strip as it was.
        if (trackResponse != null && trackResponse.location != null && trackResponse.location.address != null) {
            // A missing place adds an empty suffix, so the address box then shows just the address
            // name.
            String placeName = (trackResponse.location.place != null) ? trackResponse.location.place.name : "";
            etAddress.setText(trackResponse.location.address.name + placeName);
            List<NearbyPlace> nearbyPlaces = trackResponse.location.nearbyPlaces;
            if (nearbyPlaces != null && nearbyPlaces.size() > 0) {
                List<Near> list = new ArrayList<>();
                for (NearbyPlace nearbyPlace : nearbyPlaces) {
                    // The check runs before each add, so the loop stops once the list holds 11
                    // entries, not 10.
                    if (list.size() > 10) {
                        break;
                    }
                    // Places without categories are skipped, and only the first category's name is
                    // used as the subtitle.
                    if (nearbyPlace.categories != null && nearbyPlace.categories.size() > 0) {
                        list.add(new Near(nearbyPlace.name, nearbyPlace.categories.get(0).name, "", ""));
                    }
                }
                showNear(list);
            } else {
                showNear(new ArrayList<>());
            }
        } else {
            etAddress.setText("");
        }
    }

    @Override
    public void showNear(List<Near> nearList) {
        nears.clear();
        nears.addAll(nearList);
        adapter.notifyDataSetChanged();
        // The whole nearby row is hidden when the list ends up empty, including when showNear is
        // called with an empty list.
        llNear.setVisibility(nears.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showHeatMap(List<List<Double>> heatMapList) {

    }

    @Override
    public void showTips(String message) {
        if (TextUtils.isEmpty(message)) {
            llTips.setVisibility(View.GONE);
        } else {
            tips.setText(message);
            llTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDangerSiteSuccess(int resultCode, List<DangerSiteInfo> resultList) {
        // A null or empty result list does nothing at all, and the result code is not used.
        if (resultList != null && resultList.size() > 0) {
            presenter.showDangerSite(resultList);
            List<Float> distance = new ArrayList<>();
            for (DangerSiteInfo info : resultList) {
                distance.add(info.distanceMeters);
            }
            // Sorting puts the nearest site first. For distances of 12.7 and 8.4 the toast shows
            // 8, because intValue truncates and does not round.
            Collections.sort(distance);
            CustomToast.INSTANCE.showCenterToast(this, "附近 " + distance.get(0).intValue() + " 米内有水域，请谨慎前往，避免溺水");
        }
    }

    /**
     * Learn mode shows the centre pin in place of the location panel; otherwise the panel shows.
     */
    private void refreshView() {
        if (SharedPreferencesUtils.getIsLearnMode()) {
            // Entering learn mode calls presenter.setIsLearnLocation with false on every resume.
            presenter.setIsLearnLocation(false);
            ivCenterPoint.setVisibility(View.VISIBLE);
            llLocationView.setVisibility(View.GONE);
            WzLocation wzLocation = MyApp.getAppContext().getLastWzLocation();
            // The address box is prefilled from the last known location only while it is empty, so
            // text already there is kept across resumes.
            if (wzLocation != null && TextUtils.isEmpty(etAddress.getText())) {
                etAddress.setText(wzLocation.getAddress() + ((wzLocation.getPlace() != null) ? wzLocation.getPlace().getName() : ""));
            }
        } else {
            ivCenterPoint.setVisibility(View.GONE);
            // Leaving learn mode also hides the POI panel, because onMoveEnd stops showing it once
            // learn mode is off.
            llPoiInfo.setVisibility(View.GONE);
            llLocationView.setVisibility(View.VISIBLE);
        }
        tvLocationSource.setVisibility(MyApp.getAppContext().globalInfo.isDebugDemoOn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Five taps on the location panel, each less than 800 ms after the last, open the device info
     * dialog.
     */
    private void checkUUID() {
        // Trace of the count: the first tap finds a gap of over 800 ms and sets it to 0, and the
        // next four quick taps take it to 4, which opens the dialog. After that reset, four more
        // quick taps open it again. Any slow tap starts a new run at 0.
        if ((System.currentTimeMillis() - currentClick) < 800) {
            hideCount++;
        } else {
            hideCount = 0;
        }
        if (hideCount >= 4) {
            DialogManager.showInfo1(this);
            hideCount = 0;
        }
        // The time is recorded after the check, so each gap is measured from the tap just before.
        currentClick = System.currentTimeMillis();
    }
}
