/*
 * Tracks which building floors already have cached GeoJSON map files and starts downloads for
 * missing ones through the shared Downloader, registering itself as the download listener. Cached
 * records are loaded from SQLite at construction and appended as downloads finish.
 * downloadingBuiding holds the floors still in flight so they are not requested twice. On success
 * a record is written to the database, the file is passed to the ShowWorker and the last
 * registered listener is told the map id; on failure the floor is only dropped from the in-flight
 * set.
 */
package com.tallano.map.indoormap.loader;

import com.tallano.location.toolkit.utils.Constants;
import com.tallano.map.indoormap.controller.ShowWorker;
import com.tallano.map.indoormap.model.Building;
import com.tallano.map.indoormap.model.MapInfo;
import com.tallano.map.indoormap.util.CacheUtil;
import com.tallano.map.indoormap.util.Downloader;
import com.tallano.demo.utils.LogUtil;
import com.tallano.map.indoormap.util.Option;
import com.tallano.map.indoormap.util.SQLiteHelper;
import com.tallano.map.indoormap.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapLoader implements Downloader.DownLoadListener {
    /**
     * Guarded by the MapLoader.class lock, which is shared by every instance, in onSuccess and
     * checkBuildingNeedDownloadMap.
     */
    private List<MapInfo> localMapInfo;
    /**
     * Building id mapped to the floor ids whose downloads have not yet reported back; an entry is
     * removed once its list empties.
     */
    private Map<String, List<String>> downloadingBuiding = new HashMap<>();
    private SQLiteHelper helper;
    private static final int THRESHOLD = 15;
    private ShowWorker worker;
    private onMapLoadSuccessListener loadListener;
    private Option option;

    /**
     * Loads cached records right away. With a null helper localMapInfo stays null, and the methods
     * that check it do nothing.
     */
    public MapLoader(SQLiteHelper helper, ShowWorker worker,Option option) {
        this.worker = worker;
        this.helper = helper;
        this.option=option;
        initBuildingMapFromLocal();
    }

    private void initBuildingMapFromLocal() {
        if (helper == null) {
            return;
        }
        localMapInfo = helper.readAllMapInfoFromDb();

    }


    public interface onMapLoadSuccessListener {
        void onIndoorMapLoadListener(String mapID);
    }

    /**
     * 当前总是返回 false
     */
    private boolean syncFromCache() {
        return false;
    }

    /**
     * 检查指定地图文件是否可用，有效
     * @param mapID 地图ID
     */
    public boolean checkCache(String mapID) {
        // Checks the file under option.cacheDir for this map id; the database is not consulted.
        return CacheUtil.checkCacheUsable(option.cacheDir, mapID);
    }


    /**
     * 地图文件下载完成：写入数据库并更新缓存
     *
     */
    @Override
    public void onSuccess(String mapID, String filePath) {
        LogUtil.e("DOWNLOAD", "onSuccess " + mapID);
        MapInfo mapInfo = new MapInfo();
        mapInfo.buildingId = StringUtil.getBuildingFromMapId(mapID);
        mapInfo.floorId = StringUtil.getFloorIdFromMapId(mapID);
        // The stored path is rebuilt from cacheDir, building and floor, while the filePath
        // reported by the downloader goes only to the worker.
        mapInfo.path = StringUtil.getAbsolutePath(option.cacheDir,mapInfo.buildingId,mapInfo.floorId);
        helper.writeMapInfoToDB(mapInfo);
        worker.addNewCache(mapID, filePath);
        //更新MapInfo内存存储
        synchronized (MapLoader.class) {
            if (localMapInfo != null) {
                localMapInfo.add(mapInfo);
            }
        }
        //更新downloadingBuilding
        List<String> floors = downloadingBuiding.get(StringUtil.getBuildingFromMapId(mapID));
        if (floors != null) {
            floors.remove(StringUtil.getFloorIdFromMapId(mapID));
            if (floors.size() == 0) {
                downloadingBuiding.remove(StringUtil.getBuildingFromMapId(mapID));
            }
        }
        // A single listener field: whichever non-null listener was passed last receives every
        // success, including downloads started with a null listener.
        if (loadListener != null) {
            loadListener.onIndoorMapLoadListener(mapID);
        }
    }


    @Override
    public void onProgress(String mapID, int progress) {
        //nothing
    }

    @Override
    public void onFail(String mapID, int reason, String URL) {
        LogUtil.e("DOWNLOAD", "onFail " + reason + " " + URL);

        //更新downloadingBuilding
        List<String> floors = downloadingBuiding.get(StringUtil.getBuildingFromMapId(mapID));
        if (floors != null) {
            floors.remove(StringUtil.getFloorIdFromMapId(mapID));
            if (floors.size() == 0) {
                downloadingBuiding.remove(StringUtil.getBuildingFromMapId(mapID));
            }
        }


    }

    /**
     * Compares the number of database rows for the building with its floor count. With 3 floors
     * and 2 rows, all 3 floors are requested again, not just the missing one.
     */
    public synchronized void asyncBuildingMapFromServer(Building building) {
        List<MapInfo> localMapInfos = getMapFromLocal(building);
        if (localMapInfos.size() == building.floorIds.length) {
            //本地缓存已经完成，此处不再进行下载
            return;
        }
        if (downloadingBuiding.containsKey(building.id)) {
            //有已经正在下载的地图包
            return;
        }
        List<String> floors = new ArrayList<>();
        for (String floor : building.floorIds) {
            floors.add(floor);
            downloadGeoJsonMapFromServerWithCallback(building.id, floor, null);
        }
        // The entry is added only after the requests are issued, so the duplicate check in
        // downloadGeoJsonMapFromServerWithCallback does not cover this building's own calls.
        downloadingBuiding.put(building.id, floors);
    }

    /**
     * 重新下载本地缓存中不属于输入建筑的地图包。
     */
    public void checkBuildingNeedDownloadMap(Building building) {
        // A null building or unloaded cache does nothing. Each record belonging to another
        // building triggers a download request, skipped only while that floor is in flight.
        synchronized (MapLoader.class) {
            if (localMapInfo == null) {
                return;
            }
            if (building != null) {
                for (MapInfo mapInfo : localMapInfo) {
                    if (!building.id.equals(mapInfo.buildingId)) {
                        downloadGeoJsonMapFromServerWithCallback(mapInfo.buildingId, mapInfo.floorId, null);
                    }
                }
            }
        }
    }

    /**
     * 通过Maps 请求对应的GeoJson地图包
     */
    public void downloadGeoJsonMapFromServerWithCallback(String building, String floorID, onMapLoadSuccessListener listener) {
        if (downloadingBuiding.containsKey(building) && downloadingBuiding.get(building).contains(floorID)) {
            //已经在下载列表中的地图包不重复下载。
            return;
        }
        // A null listener keeps the previously registered one, and a non-null one replaces it for
        // all later downloads.
        if (listener != null) {
            this.loadListener = listener;
        }
        Downloader.getInstance().download(option.cacheDir, StringUtil.getMapId(building, floorID), getDownloadUrl(building, floorID), this);
    }


    /**
     * Reads the database on every call rather than localMapInfo.
     */
    public List<MapInfo> getMapFromLocal(Building building) {
        return helper.readMapInfoFromDbByBuildingId(building.id);
    }

    /**
     * For building "b1" and floor "F2", the string passed to Constants.server ends
     * "v1/b1/F2.json".
     */
    public static String getDownloadUrl(String buildingId, String floor) {
        return Constants.server(new StringBuilder().append("https://indoormap.example/map/indoormaps/v1/")
                .append(buildingId)
                .append("/").append(floor)
                .append(".json")
                .toString());
    }


}
