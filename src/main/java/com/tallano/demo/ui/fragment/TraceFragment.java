/*
 * Shows a recorded track on a map and lets the user pick the time range to load. initView sizes
 * the header under the status bar, attaches this view to the injected presenter and wires a bottom
 * date dialog whose confirm button asks the presenter for points between two formatted times.
 * initData starts the map; onMapReady stores it, centres the camera and requests today's track.
 * The presenter answers through getTrackList or getFail; a non-empty list sets trackList and the
 * start and end points, and a LoadGeoJson task builds a line off the main thread before drawLines
 * renders it. The lifecycle overrides forward each callback to the map view, as the map library
 * expects.
 */
package com.tallano.demo.ui.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerTraceComponent;
import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.mvp.presenter.TracePresenter;
import com.tallano.demo.mvp.view.TraceView;
import com.tallano.demo.utils.DateUtil;
import com.tallano.demo.utils.DensityUtil;
import com.tallano.demo.utils.DialogUtil;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.DateDialogView;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.map.marker.MarkerManager;
import com.tallano.map.marker.util.CoorUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 轨迹回放
 */
public class TraceFragment extends BaseFragment implements OnMapReadyCallback, TraceView {
    /**
     * Used as the header background; initView makes it tall enough to cover the status bar plus
     * the title bar.
     */
    @BindView(R.id.ll_container)
    LinearLayout llTopContainer;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.cv_date_sel)
    CardView selCardView;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.title_center)
    TextView tvTitle;

    @BindView(R.id.iv_return_back)
    ImageView ivReturnBack;
    /**
     * Set by setFragmentComponent; it has to be set before initView runs, because initView
     * attaches this fragment to it.
     */
    @Inject
    public TracePresenter mTracePresenter;
    /**
     * Id of the track line's source and layer; drawLines looks the source up by this id to decide
     * between adding it and replacing its data.
     */
    private static final String LINE_SOURCE_ID = "LINE_SOURCE_ID";
    private static final String LINE_LAYER_ID = "LINE_LAYER_ID";
    /**
     * START_CIRCLE_LAYER_ID is passed to the marker manager for the start point and WZ_SDK_PIN_ID
     * for the end point.
     */
    private static final String WZ_SDK_PIN_ID = "WZ_SDK_PIN_ID";
    private static final String START_CIRCLE_LAYER_ID = "START_CIRCLE_LAYER_ID";
    private static final String END_CIRCLE_LAYER_ID = "END_CIRCLE_LAYER_ID";
    /**
     * Null until onMapReady; drawLines returns early while it is unset.
     */
    private MapboxMap mapboxMap;

    private MarkerManager markerManager;
    /**
     * Replaced by a shallow copy of each non-empty result, so the background conversion iterates
     * its own list object.
     */
    private List<TrackResponse> trackList = new ArrayList<>();
    //轨迹起始点
    private LatLng startLatLng = new LatLng();
    /**
     * Start and end come from the first and last entries of the latest non-empty result and keep
     * their earlier values when a result is empty.
     */
    private LatLng endLatLng = new LatLng();

    @Override
    View getInitView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_trace, container, false);
    }

    @Override
    void initView() {
        // The header height is the status bar height plus the title height, e.g. 24 px + 48 px =
        // 72 px. The title bar gets a top margin equal to the status bar height so it sits just
        // below it.
        int statusBarHeight = DensityUtil.getStatusBarHeight(getActivity());
        llTopContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.height_title);
        ViewGroup.LayoutParams layoutParams = llTopContainer.getLayoutParams();
        layoutParams.height = statusBarHeight + titleHeight;
        llTopContainer.setLayoutParams(layoutParams);
        // The cast requires rlTitle's parent to be a LinearLayout; with another parent the layout
        // params have another type and the cast throws.
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        topParams.topMargin = statusBarHeight;
        rlTitle.setLayoutParams(topParams);
        ivReturnBack.setVisibility(View.GONE);
        tvTitle.setText(R.string.tarce_playback);

        mTracePresenter.attachView(this);
        // The date view comes from a shared singleton, so the listener set here replaces any
        // earlier one; onDestroy clears it again.
        bottomView = DateDialogView.getInstance().initView(getContext());
        dialog = DialogUtil.getBottomDialog(getActivity(), bottomView);
        DateDialogView.getInstance().setOnDialogClickListener(new DateDialogView.OnDialogClickListener() {
            @Override
            public void cancelClick() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void confirmClick(long startTime, long endTime) {
                // Equal start and end pass this check; only a reversed range is rejected, and the
                // dialog stays open so the user can correct it.
                if (endTime < startTime) {
                    CustomToast.INSTANCE.showToast(TraceFragment.this.getContext(), "开始时间不能大于结时间");
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Both times are formatted as yyyy-MM-dd HH:mm:ss before reaching the presenter,
                // the same format loadTrack uses.
                String startTimeStr = DateUtil.timeStamp2Date(startTime + "", "yyyy-MM-dd HH:mm:ss");
                String endTimeStr = DateUtil.timeStamp2Date(endTime + "", "yyyy-MM-dd HH:mm:ss");
                mTracePresenter.getTrackList(startTimeStr, endTimeStr);
            }
        });
    }

    /**
     * Built once in initView; onViewClicked toggles the dialog that holds it.
     */
    private View bottomView;
    Dialog dialog;

    @OnClick({R.id.cv_date_sel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_date_sel:
                // A click shows the dialog when it is hidden and dismisses it when it is already
                // showing.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                } else {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    void initData(Bundle savedInstanceState) {
        // onCreate has to reach the map view before its other lifecycle calls; getMapAsync later
        // calls onMapReady with the map object.
        mapView.onCreate(savedInstanceState);
        mapView.setStyleUrl("asset://default_style.json");
        mapView.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the shared date view so the singleton stops calling into a
        // destroyed fragment.
        DateDialogView.getInstance().setOnDialogClickListener(null);
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    void setFragmentComponent(AppComponent appComponent) {
        DaggerTraceComponent.builder().appComponent(appComponent).fragmentModule(new FragmentModule(this)).build().inject(this);
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        UiSettings uiSettings = mapboxMap.getUiSettings();
        uiSettings.setLogoEnabled(false);
        uiSettings.setAttributionEnabled(false);
        uiSettings.setCompassEnabled(false);
        // The marker manager is created for this map so drawLines can place the start and end
        // markers.
        markerManager = new MarkerManager(mapboxMap);
        // The camera first moves to a known location and then today's track is requested; if a
        // track arrives, drawLines moves the camera again, to its start.
        moveMap();
        loadTrack();
    }

    @Override
    public void getTrackList(List<TrackResponse> trackInfoList) {
        // For a list of three points, start is entry 0 and end is entry 2; a single point makes
        // start and end the same.
        if (null != trackInfoList && !trackInfoList.isEmpty()) {
            int size;
            trackList = new ArrayList<>(trackInfoList);
            size = trackList.size();
            startLatLng = new LatLng(trackInfoList.get(0).location.position.point.latitude, trackList.get(0).location.position.point.longitude);
            endLatLng = new LatLng(trackInfoList.get(size - 1).location.position.point.latitude, trackList.get(size - 1).location.position.point.longitude);
            // The task holds this fragment weakly, so a result that finishes after the fragment is
            // gone is dropped instead of drawn.
            new LoadGeoJson(this).execute();
        } else {
            Toast.makeText(getContext(), "暂无该设备轨迹", Toast.LENGTH_SHORT).show();
            //轨迹为空时，地图移动到最近定位点
            moveMap();
        }
    }

    @Override
    public void getFail(String desc) {
        // The presenter's error description is shown exactly as given.
        Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
    }

    /**
     * 地图移动到最近定位点，没有时移动到IP定位点
     */
    private void moveMap() {
        // The last device location wins and uses zoom 15; the IP-based position is used only
        // without it, with the wider zoom 12. With neither, the camera stays where it is, and both
        // moves animate over 100 ms.
        if (MyApp.getAppContext().getLastWzLocation() != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MyApp.getAppContext().getLastWzLocation().getLatitude(), MyApp.getAppContext().getLastWzLocation().getLongitude()), 15), 100);
        } else if (null != MyApp.getAppContext().globalInfo.getIpPoint()) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MyApp.getAppContext().globalInfo.getIpPoint().location.position.point.latitude, MyApp.getAppContext().globalInfo.getIpPoint().location.position.point.longitude), 12), 100);
        }
    }

    /**
     * 画轨迹线以及起始点终点
     */
    private void drawLines(FeatureCollection featureCollection) {
        // Calls made before the map is ready, or with no features, do nothing.
        if (null == mapboxMap || featureCollection.features() == null || featureCollection.features().size() == 0)
            return;
        // The first draw adds a source and a line layer; later draws only replace the source's
        // data, so the line style is set once.
        GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource(LINE_SOURCE_ID);
        //轨迹线
        if (source == null) {
            mapboxMap.addSource(new GeoJsonSource(LINE_SOURCE_ID, featureCollection));
            mapboxMap.addLayer(new LineLayer(LINE_LAYER_ID, LINE_SOURCE_ID).withProperties(PropertyFactory.lineCap(Property.LINE_CAP_SQUARE), PropertyFactory.lineJoin(Property.LINE_JOIN_MITER), PropertyFactory.lineOpacity(0.7f), PropertyFactory.lineWidth(7f),
                    PropertyFactory.lineColor(getResources().getColor(R.color.line_color))));
        } else {
            source.setGeoJson(featureCollection);
        }
        //起始点
        markerManager.setPointProperties(START_CIRCLE_LAYER_ID, PropertyFactory.circleColor(getResources().getColor(R.color.colorPrimary)), PropertyFactory.circleOpacity(0.4f),
                PropertyFactory.circleRadius(CoorUtil.getCircle(5f)));
        markerManager.addSingleMarker(START_CIRCLE_LAYER_ID, startLatLng);
        //终点
        markerManager.setPointProperties(WZ_SDK_PIN_ID, PropertyFactory.circleColor(getResources().getColor(R.color.line_color)), PropertyFactory.circleOpacity(0.4f),
                PropertyFactory.circleRadius(CoorUtil.getCircle(15f)));
        markerManager.addSingleMarker(WZ_SDK_PIN_ID, endLatLng);
        //移动到起始点
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(startLatLng), 15), 100);
    }

    /**
     * 把轨迹经纬度转为线要素列表
     */
    public List<Feature> covertToFeature() {
        // Every valid point is joined, in list order, into one LineString, so the result holds
        // exactly one feature. Entries missing location, position or point are skipped.
        List<Feature> features = new ArrayList<>();
        List<Point> pointList = new ArrayList<>();
        for (TrackResponse trackInfo : trackList) {
            if (trackInfo != null && trackInfo.location != null && trackInfo.location.position != null && trackInfo.location.position.point != null) {
                // Point.fromLngLat takes longitude first, the reverse of the LatLng argument order
                // used for the start and end points.
                pointList.add(Point.fromLngLat(trackInfo.location.position.point.longitude, trackInfo.location.position.point.latitude));
            }
        }
        Feature f = Feature.fromGeometry(LineString.fromLngLats(pointList));
        features.add(f);
        return features;
    }

    /**
     * Builds the feature collection in doInBackground and hands it to drawLines in onPostExecute,
     * which runs on the main thread.
     */
    private static class LoadGeoJson extends android.os.AsyncTask<Void, Void, FeatureCollection> {
        /**
         * Held weakly so a pending task does not keep a destroyed fragment alive.
         */
        private WeakReference<TraceFragment> weakReference;

        LoadGeoJson(TraceFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        protected FeatureCollection doInBackground(Void... voids) {
            // Any exception during conversion ends in null, which onPostExecute treats as nothing
            // to draw.
            try {
                TraceFragment activity = weakReference.get();
                if (activity != null) {
                    return FeatureCollection.fromFeatures(activity.covertToFeature());
                }
            } catch (Exception exception) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(FeatureCollection featureCollection) {
            super.onPostExecute(featureCollection);
            // The fragment is fetched again because it may have been collected while the
            // background step ran.
            TraceFragment activity = weakReference.get();
            if (activity != null && null != featureCollection) {
                activity.drawLines(featureCollection);
            }
        }
    }

    public void loadTrack() {
        //获取当前时间的时间戳
        long timeStamp = System.currentTimeMillis();
        // The range runs from DateUtil.getTodayZero() up to the current time, using the same
        // string format as the date dialog.
        String startDate = DateUtil.timeStamp2Date(DateUtil.getTodayZero() + "", "yyyy-MM-dd HH:mm:ss");
        String endDate = DateUtil.timeStamp2Date(timeStamp + "", "yyyy-MM-dd HH:mm:ss");
        mTracePresenter.getTrackList(startDate, endDate);
    }

}
