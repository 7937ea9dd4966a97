/*
 * Binds a Mapbox map to indoor building detection and floor display. Setup runs in stages: init
 * stores the application context, picks the cache directory and requests the map; onMapReady then
 * runs either initAsync (active mode) or a StaticShow task on the worker pool. initAsync builds
 * the SQLite-backed loaders and the ShowWorker, starts detection from the local building cache,
 * asks the server for the full list, and polls the camera centre every 500 ms on the main thread.
 * Detection results come back through onBuildingDetected, which switches the shown building and
 * notifies the IndoorMapListener, while fresh server lists arrive through
 * onBuildingListLoadSuccess. onDestroy stops the workers, executors, camera listeners and
 * database.
 */
package com.tallano.map.indoormap;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.tallano.map.indoormap.controller.LatlngDetectWorker;
import com.tallano.map.indoormap.controller.ShowWorker;
import com.tallano.map.indoormap.controller.StaticShow;
import com.tallano.map.indoormap.loader.BuildingInfoLoader;
import com.tallano.map.indoormap.loader.MapLoader;
import com.tallano.map.indoormap.model.Building;
import com.tallano.demo.utils.LogUtil;
import com.tallano.map.indoormap.util.Option;
import com.tallano.map.indoormap.util.RefUtil;
import com.tallano.map.indoormap.util.SQLiteHelper;
import com.tallano.map.indoormap.util.StringUtil;
import com.tallano.map.indoormap.util.WorkerPool;

import java.io.File;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class IndoorMapImp implements LatlngDetectWorker.onBuildingDetectListener,
        BuildingInfoLoader.onBuildingListLoadSuccessListener {
    private static final String TAG = "WzIndoorMap";
    private BuildingInfoLoader buildingInfoLoader;
    private Context context;
    private LatlngDetectWorker latlngDetectWorker;
    private ShowWorker showMapController;
    private MapLoader maploader;
    private SQLiteHelper sqLiteHelper;
    /**
     * Built with ThreadPoolExecutor.DiscardPolicy, so a task the pool rejects is dropped silently
     * rather than throwing.
     */
    private WorkerPool wp = new WorkerPool(1, 5, 10000L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardPolicy());
    private MapboxMap mapboxMap;
    private LatLng origin;
    private IndoorMapListener listener;
    /**
     * Default options, replaced by the caller's Option in the three-argument init.
     */
    private Option option = new Option();
    private List<Building> currentBuildingList;
    /**
     * Counts camera-move events so that cameraMoveListener can throttle detection.
     */
    private int counter = 0;
    private boolean isRunning = false;
    private MapboxMap.OnCameraMoveListener cameraMoveListener = new MapboxMap.OnCameraMoveListener() {
        @Override
        public void onCameraMove() {
            // Detection runs only once latlngDetectWorker exists and more than three moves have
            // passed. Starting from 0, the first check passes on the fifth event; counter then
            // resets to 0 and is bumped to 1, so the next pass comes four events later. Moves
            // before initAsync only advance the counter.
            if (latlngDetectWorker != null && counter > 3) {
                counter = 0;
                latlngDetectWorker.process(mapboxMap.getCameraPosition().target);
            }
            counter++;
        }
    };
    private MapboxMap.OnCameraMoveStartedListener onCameraMoveStartedListener = new MapboxMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {

        }
    };
    private MapboxMap.OnCameraIdleListener onCameraIdleListener = new MapboxMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {

        }
    };
    private OnMapReadyCallback callback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(MapboxMap wzMapboxMap) {
            mapboxMap = wzMapboxMap;

            // Active mode wires up live detection in initAsync, while static mode lets StaticShow
            // render the fixed building and floor. Both run on the worker pool, not in this
            // callback.
            wp.execute(option.isActiveMode ? initAsync : new StaticShow(context, option, mapboxMap));                    // 静态模式和联动模式
            // Recorded so that unlock can restore the map's own zoom range after lockCenter
            // narrows it.
            maxZoomLevel = wzMapboxMap.getMaxZoomLevel();
            minZoomLevel = wzMapboxMap.getMinZoomLevel();

            // Falls back to a fixed id when no background layer id is set. The layer is added
            // hidden, and only when no layer with that id exists yet.
            String bg = TextUtils.isEmpty(option.backgroundLayerId) ? "INDOORMAP_BACKGROUD_LAYER" : option.backgroundLayerId;
            if (wzMapboxMap.getLayer(bg) == null) {
                Layer layer = new BackgroundLayer(bg);
                layer.setProperties(PropertyFactory.visibility("none"));
                wzMapboxMap.addLayer(layer);
            }
        }
    };
    /**
     * Must run after onMapReady has set mapboxMap, because the camera listeners and ShowWorker
     * need it.
     */
    private Runnable initAsync = new Runnable() {
        @Override
        public void run() {
            mapboxMap.addOnCameraMoveListener(cameraMoveListener);
            mapboxMap.addOnCameraMoveStartedListener(onCameraMoveStartedListener);
            mapboxMap.addOnCameraIdleListener(onCameraIdleListener);            // 初始化MapLoader
            sqLiteHelper = new SQLiteHelper(context);
            // The controllers must exist before the local cache load, which uses
            // buildingInfoLoader and latlngDetectWorker.
            initController(sqLiteHelper);            // 初始化BuildingInfo并开始探测
            initBuildingInfoLocal();            // 获取远程最新数据
            // Sends the request only when an origin was given in the Option; otherwise this call
            // does nothing and detection relies on the local cache.
            getBuildingInfoRemote(origin);

            isRunning = true;
            // Polls the camera centre every 500 ms from the first tick on, whether or not the
            // camera moves. The read and the detection are posted to the main-thread handler
            // instead of running on the scheduler thread.
            scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
            scheduledThreadPoolExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            latlngDetectWorker.process(mapboxMap.getCameraPosition().target);
                        }
                    });
                }
            }, 0, 500l, TimeUnit.MILLISECONDS);
        }
    };

    /**
     * The handler is bound to the main looper, so its messages and posted runnables run on the UI
     * thread.
     */
    IndoorMapImp() {
        mHandler = new ShowWorkHandler(Looper.getMainLooper());
    }

    /**
     * The camera centre only acts as a readiness gate: before the map is ready null is passed and
     * nothing is requested. The loader call itself fetches the whole list.
     */
    void getCurrentLocationBuildingInfo() {
        getBuildingInfoRemote(mapboxMap != null ? mapboxMap.getCameraPosition().target : null);
    }

    /**
     * Main-thread handler given to ShowWorker.init. Message code 100 carries a Bundle whose
     * "geoJson" and "curBuilding" strings, defaulting to "", go to showWorkLayer; other codes are
     * ignored.
     */
    final class ShowWorkHandler extends Handler {
        public ShowWorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = null;
            try {
                if (msg.obj instanceof Bundle) {
                    bundle = (Bundle) msg.obj;
                }
                if (msg.what == 100) {
                    String geoJson = bundle.getString("geoJson", "");
                    String curBuilding = bundle.getString("curBuilding", "");
                    showWorkLayer(curBuilding, geoJson);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Context-only setup creates the database helper and keeps the application context. No map is
     * requested, so the detection workers are never built on this path.
     */
    void init(Context context) {
        sqLiteHelper = new SQLiteHelper(context);
        this.context = context.getApplicationContext();
    }

    void init(MapView mapView, Context context) {
        // Hides the map's logo and attribution views through RefUtil before the map loads.
        removeLogo(mapView);
        removeAttr(mapView);
        this.context = context.getApplicationContext();
        // Must come before getMapAsync so that option.cacheDir is set before any loader reads it.
        initMapAndCreateCacheDir(this.context);        // 地图控件准备好后进行初始化相关内容
        mapView.getMapAsync(callback);
    }

    void removeLogo(MapView map) {
        RefUtil.setViewInVisiBle(map, "logoView");
    }

    void removeAttr(MapView map) {
        RefUtil.setViewInVisiBle(map, "attrView");
    }

    /**
     * Origin and option are assigned before delegating, because the delegate sets option.cacheDir
     * and the map callback reads option.isActiveMode.
     */
    void init(MapView mapView, Context context, Option option) {
        this.origin = option.originLatlng;
        this.option = option;
        init(mapView, context);
    }

    /**
     * Created in the constructor and never replaced.
     */
    private Handler mHandler;
    /**
     * Created by initAsync, so it is null in static mode or before the map is ready; hence the
     * null check in onDestroy.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    /**
     * Set in onMapReady from the map's own limits and restored by unlock.
     */
    private double maxZoomLevel;
    private double minZoomLevel;

    /**
     * The directory always ends in "wzmap". With saveMapToSDCard, API levels above Q (30 and up)
     * use the app-specific external files directory and older levels use the shared external
     * storage root; otherwise the app's internal files directory is used. A missing directory is
     * created along with its parents.
     */
    private void initMapAndCreateCacheDir(Context context) {
        if (option.saveMapToSDCard) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                String dirPath = context.getExternalFilesDir(null) + File.separator + "wzmap";
                option.cacheDir = dirPath;
            } else {
                String dirPath = Environment.getExternalStorageDirectory() + File.separator + "wzmap";
                option.cacheDir = dirPath;
            }
        } else {
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "wzmap";
            option.cacheDir = filePath;
        }
        File file = new File(option.cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The cached list becomes currentBuildingList even when it is null or empty. Detection only
     * starts here for a non-empty cache; otherwise it waits for onBuildingListLoadSuccess.
     */
    private void initBuildingInfoLocal() {
        List<Building> buildingList = buildingInfoLoader.getBuildingInfoFromLocal();
        this.currentBuildingList = buildingList;
        if (buildingList != null && buildingList.size() > 0) {
            // 如果存在本地缓存，可立即开始探测区域
            latlngDetectWorker.startDetect(currentBuildingList);
        }
    }

    void removeBackground() {
        if (mapboxMap != null) {
            for (Layer layer : mapboxMap.getLayers()) {
                if (!checkIsMap(layer)) {
                    layer.setProperties(ShowWorker.NONE);
                }
            }
        }
    }

    /**
     * Unlike removeBackground, this makes every layer visible, indoor layers included.
     */
    void showBackground() {
        if (mapboxMap != null) {
            for (Layer layer : mapboxMap.getLayers()) {
                layer.setProperties(ShowWorker.VISIBLE);
            }
        }
    }

    /**
     * Matches base-map layers by the "building" id prefix only.
     */
    void removeBackgroundBuilding() {
        if (mapboxMap != null) {
            for (Layer layer : mapboxMap.getLayers()) {
                if (layer != null && layer.getId().startsWith("building")) {
                    layer.setProperties(ShowWorker.NONE);
                }
            }
        }
    }

    void showBackgroundBuilding() {
        if (mapboxMap != null) {
            for (Layer layer : mapboxMap.getLayers()) {
                if (layer != null && layer.getId().startsWith("building")) {
                    layer.setProperties(ShowWorker.VISIBLE);
                }
            }
        }
    }

    private boolean checkIsMap(Layer layer) {
        return layer.getId().startsWith("wz@@indoormap@@");
    }

    /**
     * 锁地图中心的中心
     *
     * @param radius 纬度半径
     */
    void lockCenter(double radius, float maxZoom, float minZoom) {
        // The radius is added and subtracted in degrees on both axes. For example, target (30.0,
        // 120.0) with radius 0.01 gives north 30.01, east 120.01, south 29.99 and west 119.99. A
        // radius of 0 pins the camera target to one point, and the method does nothing before the
        // map is ready.
        if (mapboxMap != null) {
            LatLng target = mapboxMap.getCameraPosition().target;
            LatLngBounds bound = LatLngBounds.from(target.getLatitude() + radius,
                    target.getLongitude() + radius, target.getLatitude() - radius, target.getLongitude() - radius);
            mapboxMap.setLatLngBoundsForCameraTarget(bound);
            mapboxMap.setMaxZoomPreference(maxZoom);
            mapboxMap.setMinZoomPreference(minZoom);
        }
    }

    /**
     * Construction order matters: MapLoader needs the ShowWorker, BuildingInfoLoader reports lists
     * back to this object, ShowWorker.init receives both loaders and the main handler, and the
     * detector reports buildings back to this object.
     */
    private void initController(SQLiteHelper sqLiteHelper) {
        showMapController = new ShowWorker(mapboxMap);
        maploader = new MapLoader(sqLiteHelper, showMapController, option);
        buildingInfoLoader = new BuildingInfoLoader(option, sqLiteHelper, this);
        showMapController.init(maploader, buildingInfoLoader, option, mHandler);
        latlngDetectWorker = new LatlngDetectWorker(this, showMapController);
        latlngDetectWorker.setOption(option);
    }

    /**
     * pos only gates the request; the loader fetches the full building list regardless of
     * position.
     */
    private void getBuildingInfoRemote(LatLng pos) {
        if (buildingInfoLoader != null && pos != null) {
            buildingInfoLoader.loadAllBuildingListFromServer();
        }
    }

    @Override
    public void onBuildingDetected(Building building) {
        // Below zoom 15 the listener gets (null, null) and nothing else runs, not even the map
        // download at the end.
        double zoom = mapboxMap.getCameraPosition().zoom;
        //zoom值小于15时，回调以清空用户界面上的信息
        if (zoom < 15.0) {
            if (listener != null) {
                listener.onIndoorMapDetected(null, null);
                LogUtil.e("CALLBACK", " onBuildingDetected：zoom 过小");
            }
            return;
        }
        // Five cases follow. If nothing is shown and nothing is detected, nothing happens. If
        // nothing is shown and a building is detected, or a different building is detected, the
        // view switches to it and reports it with its default floor. If a building is shown and
        // none is detected, the current building is cleared and (null, "") is reported. If the
        // same building is detected again, nothing changes. For example, at zoom 16 with "A" shown
        // and "B" detected: changeCurrentBuilding("B"), then showBuildingIfNotShowing("B"), then
        // the listener gets B and its default floor.
        String lastBuildingId = showMapController.getCurrentShowingBuildingId();
        if (lastBuildingId == null || TextUtils.isEmpty(lastBuildingId)) {
            if (building == null) {
                LogUtil.e("DETECT", "onBuildingDetected: 持续检测到建筑为null");
            } else {
                LogUtil.e("DETECT", "onBuildingDetected: 正在显示的建筑为null，当前检测到的建筑不为null");
                showMapController.changeCurrentBuilding(building.id);
                showMapController.showBuildingIfNotShowing(building.id);
                if (listener != null) {
                    listener.onIndoorMapDetected(building, buildingInfoLoader.getDefaultFloorByBuilding(building.id));
                    LogUtil.e("CALLBACK", " onBuildingDetected： " + building.id + " " + StringUtil.FromStringArrayToString(building.floorIds));
                }
            }
        } else {
            if (building == null) {
                LogUtil.e("DETECT", "onBuildingDetected: 正在显示的建筑不为null，这一次检测到建筑为null");
                showMapController.changeCurrentBuilding(null);
                if (listener != null) {
                    listener.onIndoorMapDetected(null, "");
                    LogUtil.e("CALLBACK", " onBuildingDetected： null");
                }
            } else {
                String curBuildingId = building.id;
                if (curBuildingId.equals(lastBuildingId)) {
                    LogUtil.e("DETECT", "onBuildingDetected: 当前显示的建筑和检测到的建筑相同");
                } else {
                    LogUtil.e("DETECT", "onBuildingDetected: 当前显示的建筑和检测到的建筑不相同");
                    showMapController.changeCurrentBuilding(building.id);
                    showMapController.showBuildingIfNotShowing(building.id);
                    if (listener != null) {
                        listener.onIndoorMapDetected(building, buildingInfoLoader.getDefaultFloorByBuilding(building.id));
                        LogUtil.e("CALLBACK", " onBuildingDetected： " + building.id + " " + StringUtil.FromStringArrayToString(building.floorIds));
                    }
                }
            }
        }
        // Runs for every non-null detection at zoom 15 or above, including repeats of the building
        // already shown.
        if (building != null) {
            maploader.asyncBuildingMapFromServer(building);
        }
    }

    /**
     * Requires initAsync to have built buildingInfoLoader. The list is requested around the given
     * point, but detection then runs on the current camera centre, not on that point.
     */
    void getMapLocationBuildingInfo(LatLng origin) {
        buildingInfoLoader.loadBuildingListFromServer(origin);
        if (latlngDetectWorker != null) {
            latlngDetectWorker.process(mapboxMap.getCameraPosition().target);
        }
    }

    @Override
    public void onBuildingListLoadSuccess(List<Building> buildingList) {
        LogUtil.e(TAG, "onBuildingListLoadSuccess: " + buildingList.size());
        latlngDetectWorker.startDetect(buildingList);
        this.currentBuildingList = buildingList;
    }

    List<Building> getAllBuildingInfo() {
        return currentBuildingList;
    }

    String getIndoorMapDir() {
        return option.cacheDir;
    }

    void setIndoorMapListener(IndoorMapListener listener) {
        this.listener = listener;
    }

    /**
     * The map id is built from the building currently shown plus the given floor. Needs initAsync
     * to have created showMapController.
     */
    void setIndoorMapFloor(String floor) {
        showMapController.switchMapIfNotShowing(StringUtil.getMapId(showMapController.getCurrentShowingBuildingId(), floor));
    }

    /**
     * Undoes lockCenter by restoring world bounds and the zoom range saved in onMapReady.
     */
    void unlock() {
        if (mapboxMap != null) {
            mapboxMap.setLatLngBoundsForCameraTarget(LatLngBounds.world());
            mapboxMap.setMaxZoomPreference(maxZoomLevel);
            mapboxMap.setMinZoomPreference(minZoomLevel);
        }
    }

    /**
     * The scheduler is stopped with shutdownNow, interrupting the poll, while the worker pool gets
     * shutdown and so lets already-accepted tasks finish. The camera listeners are then removed,
     * the database closed, and the listener dropped so that later detections notify no one.
     */
    void onDestroy() {
        isRunning = false;
        if (latlngDetectWorker != null) {
            latlngDetectWorker.stop();
        }
        if (showMapController != null) {
            showMapController.stop();
        }
        if (scheduledThreadPoolExecutor != null) {
            scheduledThreadPoolExecutor.shutdownNow();
        }
        wp.shutdown();
        if (mapboxMap != null) {
            mapboxMap.removeOnCameraMoveListener(cameraMoveListener);
            mapboxMap.removeOnCameraMoveStartedListener(onCameraMoveStartedListener);
            mapboxMap.removeOnCameraIdleListener(onCameraIdleListener);
        }
        if (sqLiteHelper != null) {
            sqLiteHelper.close();
        }
        listener = null;
    }

    void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    String getIndoorBackgroudLayerId() {
        return option.backgroundLayerId;
    }

    /**
     * Forwards both strings unchanged to ShowWorker.showCurrentLayer. It is also the target of
     * message 100 in ShowWorkHandler, and a no-op before initAsync.
     */
    public void showWorkLayer(String curBuilding, String geoJson) {
        if (showMapController != null) {
            showMapController.showCurrentLayer(curBuilding, geoJson);
        }
    }
}
