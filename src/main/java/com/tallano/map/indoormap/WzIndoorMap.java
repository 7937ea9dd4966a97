/*
 * Public entry point that checks arguments and delegates to one IndoorMapImp held for the
 * instance's whole life. Callers pick one init form, then use the other methods to drive
 * detection, floors, layer visibility and camera locks, and call destroy to release resources.
 * removeAllMapCache is static and clears the disk and database caches without needing an instance.
 */
package com.tallano.map.indoormap;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.tallano.map.indoormap.model.Building;
import com.tallano.map.indoormap.util.SQLiteHelper;

import java.io.File;
import java.util.List;

/**
 * IndoorMaps主引擎
 */
public final class WzIndoorMap {
    /**
     * 版本号
     */
    private final static String VERSION = "1.0";
    /**
     * WzIndoorMap真实引擎
     */
    private final IndoorMapImp indoorMapImp;

    public WzIndoorMap() {
        indoorMapImp = new IndoorMapImp();
    }

    /**
     * MapView is checked before Context, so when both are null the MapView message is thrown.
     */
    private void check(MapView mapView, Context context) {
        if (mapView == null) {
            throw new IllegalArgumentException("MapView could not be null");
        } else if (context == null) {
            throw new IllegalArgumentException("Context could not be null");
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context could not be null");
        }
        // This path requests no map, so it never starts detection or floor display.
        indoorMapImp.init(context);
    }

    /**
     * 初始化，实时mode
     *
     * @param mapView
     * @param context
     */
    public void init(MapView mapView, Context context) {
        check(mapView, context);
        indoorMapImp.init(mapView, context);
    }

    /**
     * 初始化，可传入参数，包括静态模式设置
     *
     * @param mapView
     * @param context
     * @param option
     */
    public void init(MapView mapView, Context context, WzMapOption option) {
        // Active mode needs no further fields. Static mode requires a floor, a building id and a
        // coordinate, checked in that order, and the first missing one is reported. Only the
        // wrapped internal option is passed on.
        check(mapView, context);
        if (option == null) {
            throw new IllegalArgumentException("WzMapOption could not be null");
        } else if (!option.isActiveMode()) {
            if (TextUtils.isEmpty(option.getStaticFloor())) {
                throw new IllegalArgumentException("static floor cannot be null in static mode");
            } else if (TextUtils.isEmpty(option.getStaticBuildingId())) {
                throw new IllegalArgumentException("static building cannot be null in static mode");
            } else if (option.getStaticLatLng() == null) {
                throw new IllegalArgumentException("static latlng cannot be null in static mode");
            }
        }
        indoorMapImp.init(mapView, context, option.option);
    }


    /**
     * 根据地图中心点设置需要显示的数据
     *
     * @param latlng
     */
    public void syncMapByLocation(LatLng latlng) {
        // Needs a MapView init in active mode to have finished map setup first; see
        // IndoorMapImp.getMapLocationBuildingInfo.
        indoorMapImp.getMapLocationBuildingInfo(latlng);
    }

    /**
     * 移除Mapbox上所有非楼层的layer
     */
    public void removeBackground() {
        indoorMapImp.removeBackground();
    }

    /**
     * 显示Mapbox上所有的layer
     */
    public void showBackground() {
        indoorMapImp.showBackground();
    }

    /**
     * 显示建筑
     */
    public void showBackgroundBuilding() {
        indoorMapImp.showBackgroundBuilding();
    }

    /**
     * 移除建筑
     */
    public void removeBackgroundBuilding() {
        indoorMapImp.removeBackgroundBuilding();
    }

    /**
     * 返回indoorMapsDir存储地图缓存的路径
     *
     * @return indoorMapsDir精确到文件夹/wzmap
     */
    public String getIndoorMapDir() {
        return indoorMapImp.getIndoorMapDir();
    }

    /**
     * 设置状态检测回调
     *
     * @param listener
     */
    public void setIndoorMapListener(IndoorMapListener listener) {
        indoorMapImp.setIndoorMapListener(listener);
    }

    /**
     * 清空所有的缓存
     *
     * @param context
     */
    public static void removeAllMapCache(Context context) {
        // Clears both possible cache roots, the external storage root and the internal files
        // directory, then wipes map and building records while holding the SQLiteHelper class
        // lock. Any storage or database failure is swallowed, so callers get no error signal.
        try {
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + "wzmap";
            resetCacheMap(dirPath);
            dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "wzmap";
            resetCacheMap(dirPath);
            synchronized (SQLiteHelper.class) {
                SQLiteHelper helper = new SQLiteHelper(context);
                helper.deleteAllMapInfoFromDb();
                helper.deleteAllBuildingInfoFromDb();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Deletes only the directory's direct entries, leaves the directory itself in place, and
     * ignores errors.
     */
    private static void resetCacheMap(String dirPath) {
        try {
            File file = new File(dirPath);
            if (file.exists()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    f.delete();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 手动切换楼层
     *
     * @param floor 需要切换的楼层
     */
    public void setIndoorMapFloor(String floor) {
        // The floor applies to whichever building is currently shown.
        indoorMapImp.setIndoorMapFloor(floor);
    }

    /**
     * 获取所有的建筑信息
     *
     * @return 所有的建筑信息
     */
    public List<Building> getAllBuildingInfo() {
        return indoorMapImp.getAllBuildingInfo();
    }

    /**
     * 锁住地图
     *
     * @param metersProportion 中心左右范围
     */
    public void lockMap(double metersProportion, float zoom) {
        // Negative inputs are clamped to 0, and the single zoom is passed as both maximum and
        // minimum, which fixes the zoom level while the lock holds.
        if (metersProportion < 0) {
            metersProportion = 0;
        }
        if (zoom < 0) {
            zoom = 0;
        }
        indoorMapImp.lockCenter(metersProportion, zoom, zoom);
    }


    /**
     * 锁住地图
     *
     * @param metersProportion 中心左右范围
     * @param maxZoom          最大缩放等级
     * @param minZoom          最小缩放等级
     */
    public void lockMap(double metersProportion, float maxZoom, float minZoom) {
        // Clamping happens before the comparison, so max -1 and min -2 both become 0 and still
        // throw. Equal limits are refused too, which leaves fixed-zoom locks to the other
        // overload.
        if (metersProportion < 0) {
            metersProportion = 0;
        }
        if (maxZoom < 0) {
            maxZoom = 0;
        }
        if (minZoom < 0) {
            minZoom = 0;
        }
        if (maxZoom <= minZoom) {
            throw new IllegalArgumentException("max must greater than min");
        }
        indoorMapImp.lockCenter(metersProportion, maxZoom, minZoom);
    }

    /**
     * 解锁地图
     */
    public void unLockMap() {
        // Restores world bounds and the zoom range the map reported when it became ready.
        indoorMapImp.unlock();
    }

    public void setDebug(boolean isDebug) {
        indoorMapImp.setDebug(isDebug);
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Stops detection, the executors and the camera listeners, and closes the database.
        indoorMapImp.onDestroy();
    }

    public void getCurrentLocationBuildingInfo() {
        indoorMapImp.getCurrentLocationBuildingInfo();
    }

    /**
     * remove logo
     */
    public void removeLogo(MapView mapView) {
        // Hides both the logo and the attribution view.
        indoorMapImp.removeLogo(mapView);
        indoorMapImp.removeAttr(mapView);
    }

    public String getIndoorBackgroundLayerId() {
        return indoorMapImp.getIndoorBackgroudLayerId();
    }

    /**
     * 展示某层地图
     *
     * @param buildingId 建筑ID
     * @param serial     楼层ID
     */
    public void showIndoorMap(String buildingId, String serial) {
        // Forwards both arguments unchanged to IndoorMapImp.showWorkLayer.
        indoorMapImp.showWorkLayer(buildingId, serial);
    }

    /**
     * 返回IndoorMaps当前版本号
     *
     * @return IndoorMaps当前版本号
     */
    public String getVersion() {
        // Returns the class constant rather than a value read at run time.
        return VERSION;
    }
}
