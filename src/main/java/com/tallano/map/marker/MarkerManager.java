package com.tallano.map.marker;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

import java.util.List;

/**
 * marker 管理类
 */
public final class MarkerManager {



    private final Imp imp;

    /**
     * 构造方法
     * @param mapboxMap 地图对象
     */
    public MarkerManager(MapboxMap mapboxMap){
        // Failing here means Imp always receives a non-null map through this class.
        if(mapboxMap==null){
            throw new IllegalArgumentException("MapboxMap cannot be null");
        }
        imp = new Imp(mapboxMap);
    }

    /**
     * 设置marker样式
     * @param id marker的id,不一样的id代表不一样的数据层
     * @param propertyValues 图形样式设置
     */
    public void setPointProperties(String id, PropertyValue<?>... propertyValues) {
        // May be called before any marker is added. The styles are kept and applied when the layer
        // is created.
        imp.setPointProperties(id,propertyValues);
    }

    /**
     * 添加单个marker
     * @param id marker的id,不一样的id代表不一样的数据层
     * @param latLng 经纬度
     */
    public void addSingleMarker(String id,LatLng latLng) {
        imp.addSingleMarker(id,latLng);
    }

    /**
     * 追加一个marker到该数据层
     * @param id marker的id,不一样的id代表不一样的数据层
     * @param latLng 经纬度
     */
    public void addMarkers(String id,LatLng latLng) {
        // Adds to the points earlier added through this method for the same id, and shows them
        // all.
        imp.addMarker(id,latLng);
    }

    /**
     * 添加多个marker
     * @param id marker的id,不一样的id代表不一样的数据层
     * @param latLngs 经纬度集合
     */
    public void addMarkers(String id,List<LatLng> latLngs){
        // Replaces every point shown for the id with this list.
        imp.addMarkers(id,latLngs);
    }

    /**
     * 设置所有marker不可见
     * @param id marker的id,不一样的id代表不一样的数据层
     *
     */
    public void setMarkerInvisible(String id){
        imp.setMarkerInvisible(id);
    }

    /**
     * 隐藏所有marker（仅设为不可见）
     * @param id marker的id,不一样的id代表不一样的数据层
     *
     */
    public void removeMarker(String id){
        // The data layer is kept. A later add for the same id makes it visible again.
        imp.removeMarker(id);
    }
}
