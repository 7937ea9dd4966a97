/*
 * Turns building or map ids into GeoJSON ready for display. Ids arrive through
 * showBuildingIfNotShowing or switchMapIfNotShowing into showQueue. A dispatcher loop started by
 * the four-argument init takes each id and submits a Show task to the pool. Show turns a building
 * id into a map id and calls tryShowMapLayer, which loads converted GeoJSON from the in-memory
 * cache or the cache file and posts it to the Handler. showCurrentLayer is the step that creates
 * or updates the map source and its layers. geojsons caches converted JSON per map id, and
 * showingBuildings holds the sources already added.
 */
package com.tallano.map.indoormap.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.tallano.map.indoormap.WzIndoorMapMode;
import com.tallano.map.indoormap.layer.LayerFactory;
import com.tallano.map.indoormap.loader.BuildingInfoLoader;
import com.tallano.map.indoormap.loader.MapLoader;
import com.tallano.map.indoormap.model.Building;
import com.tallano.map.indoormap.util.CoorCalculateUtil;
import com.tallano.map.indoormap.util.FileUtil;
import com.tallano.demo.utils.LogUtil;
import com.tallano.map.indoormap.util.MapOwner;
import com.tallano.map.indoormap.util.Option;
import com.tallano.map.indoormap.util.StringUtil;
import com.tallano.map.indoormap.util.WorkerPool;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShowWorker extends MapOwner {

    /**
     * Message.what for the update posted by sendUpdateUI; the Bundle in obj carries "curBuilding"
     * and "geoJson".
     */
    public static final int UPDATE_UI_CODE = 100;
    private MapLoader mapLoader;
    private Option option;
    private BuildingInfoLoader buildingInfoLoader;
    private volatile String currentShowingBuildingId;
    private volatile Layer currentShowingMap;
    private volatile Layer currentShowingMapText;
    private Handler mHandler;
    /**
     * Shared by both entry points; offer drops ids once 1024 are waiting.
     */
    private final BlockingQueue<String> showQueue = new ArrayBlockingQueue<>(1024);
    /**
     * Shared visibility values; StaticShow uses NONE to hide layers.
     */
    public static final PropertyValue<String> NONE = PropertyFactory.visibility("none");
    public static final PropertyValue<String> VISIBLE = PropertyFactory.visibility("visible");
    private volatile boolean isRunning = false;
    /**
     * Map id to converted GeoJSON, filled by addNewCache and by successful file reads in
     * tryShowMapLayer.
     */
    private Map<String, String> geojsons = new ConcurrentHashMap<>();
    /**
     * Source id to the GeoJsonSource added to the map; the dispatcher skips a building id already
     * present here.
     */
    private Map<String, GeoJsonSource> showingBuildings = new ConcurrentHashMap<>();
    /**
     * Building id to the floor id most recently posted for it.
     */
    private Map<String, String> buildingShowingFloorId = new ConcurrentHashMap<>();
    private Show show;
    /**
     * The dispatcher loop holds one thread for as long as it runs. Show tasks use the rest, and
     * under a burst DiscardOldestPolicy drops the oldest queued task so the newest requests
     * survive.
     */
    private WorkerPool wp = new WorkerPool(2, 6, 1000, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(5), new ThreadPoolExecutor.DiscardOldestPolicy());

    public ShowWorker(MapboxMap mapboxMap) {
        super(mapboxMap);
    }

    /**
     * Only sets the Handler; it does not start the dispatcher.
     */
    public void init(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Loaders and option are set before the loop starts, since Show tasks use them; isRunning must
     * be true first or the loop exits at once.
     */
    public void init(MapLoader mapLoader, BuildingInfoLoader buildingInfoLoader, Option option, Handler handler) {
        this.mHandler = handler;
        this.mapLoader = mapLoader;
        this.option = option;
        this.buildingInfoLoader = buildingInfoLoader;
        this.isRunning = true;
        wp.execute(startShowingMap);
        show = new Show("");
    }

    private Runnable startShowingMap = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                if (checkNull()) {
                    return;
                }
                try {
                    // Blocks until an id arrives; any exception, including the interrupt from
                    // stop, is swallowed and the loop checks isRunning again.
                    String id = showQueue.take();
                    LogUtil.e("SHOWMAP","take:" + id);
                    if (!TextUtils.isEmpty(id)) {
                        // Map ids are always shown again, but building ids are skipped once a
                        // source under that key exists.
                        if (StringUtil.isMapId(id)) {
                            wp.execute(new Show(id));
                        } else {
                            if (!showingBuildings.containsKey(id)) {
                                wp.execute(new Show(id));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    };


    public void addNewCache(String mapId, String json) {
        // Converted before caching, so entries match what tryShowMapLayer stores after reading a
        // file.
        String newjfile = CoorCalculateUtil.coorTran(json);
        geojsons.put(mapId, newjfile);
    }

    public synchronized void showBuildingIfNotShowing(String id) {
        showQueue.offer(id);
    }

    public void switchMapIfNotShowing(String id) {
        showQueue.offer(id);
    }

    public String getCurrentShowingBuildingId() {
        return currentShowingBuildingId;
    }

    private void sendUpdateUI(String id, String json) {
        // Taken from the message pool; if no Handler is set the update is dropped.
        Message message = Message.obtain();
        Bundle data = new Bundle();
        message.what = UPDATE_UI_CODE;
        data.putString("curBuilding", id);
        data.putString("geoJson", json);
        message.obj = data;
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    private class Show implements Runnable {

        String id;

        Show(String newId) {
            this.id = newId;
        }

        synchronized public void setId(String newId) {
            this.id = newId;
        }

        @Override
        public void run() {
            if (checkNull()) {
                return;
            }
            if (id == null) {
                return;
            }
            if (TextUtils.isEmpty(id)) {
                return;
            }
            LogUtil.e("SHOWMAP", "Show implements Runnable :" + id);
            // Building ids are resolved under the class lock shared with LatlngDetectWorker. Floor
            // "F1" is preferred, otherwise the last listed floor: floorIds {B1, F2} gives F2. An
            // id matching no building shows nothing.
            if (!StringUtil.isMapId(id)) {
                synchronized (LatlngDetectWorker.class) {
                    for (Building building : buildingInfoLoader.getBuildingInfoFromLocal()) {
                        if (building.id.equals(id)) {

                            for (String floor : building.floorIds) {
                                if (floor.equals("F1")) {
                                    tryShowMapLayer(StringUtil.getMapId(id, "F1"));
                                    return;
                                }
                            }
                            tryShowMapLayer(StringUtil.getMapId(id, building.floorIds[building.floorIds.length - 1]));

                        }
                    }
                }
            } else {
                tryShowMapLayer(id);
            }
        }
    }


    public void tryShowMapLayer(String mapId) {

        if (checkNull()) {
            return;
        }
        String building = StringUtil.getBuildingFromMapId(mapId);
        String floor = StringUtil.getFloorIdFromMapId(mapId);
        String geoJson;
        // Cache miss: read the cached file for this building and floor and convert it. Empty
        // output asks mapLoader to download with no callback and returns without posting anything.
        if (!geojsons.containsKey(mapId)) {
            LogUtil.e("SHOWMAP", "readDataFromPathAndDecode");
            String oldJson = FileUtil.readDataFromPathAndDecode(StringUtil.getAbsolutePath(option.cacheDir, building, floor));
            geoJson = CoorCalculateUtil.coorTran(oldJson);
            if (TextUtils.isEmpty(geoJson)) {
                LogUtil.e("SHOWMAP", "empty mapId:" + mapId + " json:" + geoJson.length());
                mapLoader.downloadGeoJsonMapFromServerWithCallback(building, floor, null);
                return;
            }
            // A 404 body is only logged; whether it is used depends on isValidJson.
            if (StringUtil.is404(geoJson)) {
                LogUtil.e("SHOWMAP", "404 file detected ");
            }
            // Invalid JSON is not cached, so the next request reads the file again.
            if (StringUtil.isValidJson(geoJson)) {
                geojsons.put(mapId, geoJson);
                LogUtil.e("SHOWMAP", "put mapId:" + mapId + " json:" + geoJson.length());
            } else {
                LogUtil.e("SHOWMAP", " ");
            }
        } else {
            geoJson = geojsons.get(mapId);
            LogUtil.e("SHOWMAP", "readDataHashMap " + building + " floorIdFromMapId " + floor + " get:" + geoJson.length());
        }
        // Only non-empty, valid JSON updates the shown floor and current building and is posted to
        // the Handler.
        if (!(TextUtils.isEmpty(geoJson)) && (StringUtil.isValidJson(geoJson))) {
            buildingShowingFloorId.put(building, floor);
            currentShowingBuildingId = building;
            sendUpdateUI(currentShowingBuildingId, geoJson);
        }
    }

    /**
     * Works only while the weakly held map is present. A missing source is added with its layers,
     * a tracked source gets the new GeoJSON, and an existing but untracked source goes back
     * through addSourceToMap.
     */
    public void showCurrentLayer(String sourceId, String geoJson) {
        if (mapboxMap.get() != null) {
            GeoJsonSource s = (GeoJsonSource) mapboxMap.get().getSource(sourceId);
            if (s == null) {
                addSourceToMap(sourceId, geoJson);
            } else {
                if (showingBuildings.containsKey(sourceId)) {
                    try {
                        GeoJsonSource source = showingBuildings.get(sourceId);
                        if (source != null) {
                            source.setGeoJson(geoJson);
                        }
                    } catch (Throwable t) {
                        LogUtil.e("SHOWMAP", "addGeoJson :" + t.getMessage());
                    }
                } else {
                    addSourceToMap(sourceId, geoJson);
                }
            }
        }
    }

    /**
     * Layers go below the annotation layer so markers stay on top. The main layer is LINE or COLOR
     * by mode, a "-line" layer is always added, and a "-text" layer is added only when indoor text
     * is on. Any error is logged and swallowed.
     */
    private void addSourceToMap(String sourceId, String geoJson) {
        try {
            GeoJsonSource source = new GeoJsonSource(sourceId, geoJson);
            showingBuildings.put(sourceId, source);
            mapboxMap.get().addSource(source);
            if (option.currentMode == WzIndoorMapMode.LINE) {
                currentShowingMap = LayerFactory.getLayer(sourceId, sourceId, "LINE", option);
            } else {
                currentShowingMap = LayerFactory.getLayer(sourceId, sourceId, "COLOR", option);
            }
            mapboxMap.get().addLayerBelow(currentShowingMap,  "com.mapbox.annotations.points");
            Layer currentShowingLayer2 = LayerFactory.getLayer(sourceId +"-line", sourceId, "LINE", option);
            mapboxMap.get().addLayerBelow(currentShowingLayer2, "com.mapbox.annotations.points");
            if(option.isIndoorMapTextShow) {
                currentShowingMapText = LayerFactory.getLayer(sourceId + "-text", sourceId, "TEXT", option);
                mapboxMap.get().addLayerBelow(currentShowingMapText, "com.mapbox.annotations.points");
            }
        } catch (Throwable t) {
            LogUtil.e("SHOWMAP", "Exception :" + t.getMessage());
        }
    }

    public void changeCurrentBuilding(String id) {
        this.currentShowingBuildingId = id;
    }

    /**
     * Interrupts the dispatcher's blocking take so the loop can end.
     */
    public void stop() {
        isRunning = false;
        if (wp != null) {
            wp.shutdownNow();
        }
    }
}
