/*
 * Implements the map interface on the Baidu map SDK. initMap needs setMapView to have supplied a
 * Baidu MapView first, since it casts the stored view. It then hides the zoom and scale controls,
 * enables indoor maps and registers this object for indoor, floor-tap and map-status callbacks.
 * Indoor callbacks fill the floor strip, and tapping a floor switches the floor shown. Map-status
 * changes drive the compass rotation in BaseMap. The location pin is a marker plus a circle,
 * replaced on each update.
 */
package com.tallano.mapsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.tallano.mapsupport.utils.LatLng;
import com.tallano.mapsupport.utils.LocMode;

import java.util.Collections;
import java.util.HashMap;

public class BDMap extends BaseMap implements Map, BaiduMap.OnBaseIndoorMapListener, AdapterView.OnItemClickListener, BaiduMap.OnMapStatusChangeListener {
    private BaiduMap map;
    /**
     * Indoor info from the most recent indoor callback; onItemClick needs its ID to switch floors.
     */
    private MapBaseIndoorMapInfo currentMapBaseIndoorMapInfo;
    private MapView mapView;
    /**
     * Makes the first indoor entry select F1; later entries keep whatever the adapter already
     * selects.
     */
    private boolean first = true;

    /**
     * The marker and circle are kept so the next pin update can remove them, leaving at most one
     * pin on the map.
     */
    private Marker currentMarker;
    private Circle currentCircle;
    private Bitmap bmp;

    @Override
    public void initMap(Bundle savedInstanceState, Context context, ImageButton iv, ListView listView) {
        // The strip is set up before the click listener so that the adapter exists when floor taps
        // arrive.
        this.initIndoorStrip(context, listView);
        listView.setOnItemClickListener(this);
        mapView = (MapView) view;
        // 不显示缩放按钮。
        mapView.showZoomControls(false);
        // 不显示比例尺。
        mapView.showScaleControl(false);
        // The pin icon is decoded once here and reused for every pin update.
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_location);

        map = mapView.getMap();
        //开启室内图
        map.setIndoorEnable(true);
        map.setOnBaseIndoorMapListener(this);
        map.setOnMapStatusChangeListener(this);
    }

    @Override
    public void changeStyle(String style) {

    }

    @Override
    public void setACompareInvisible() {

    }

    @Override
    public void setRoundFence(java.util.Map<String, Feature> roundFenceMap) {

    }

    @Override
    public void setHeatLayerFence(FeatureCollection featureCollection) {

    }

    @Override
    public void setPolygonFence(FeatureCollection featureCollection) {

    }

    @Override
    public void setPolygonSite(FeatureCollection featureCollection, String floor) {

    }


    @Override
    public void hidePolygonSite() {

    }

    @Override
    public void zoomIn() {
        // Each call changes zoom by half a level; zoomOut uses the negative step.
        map.setMapStatus(MapStatusUpdateFactory.zoomBy(0.5f));
    }

    @Override
    public void zoomOut() {
        map.setMapStatus(MapStatusUpdateFactory.zoomBy(-0.5f));
    }

    @Override
    public void bearing0() {
        MapStatus mMapStatus = map.getMapStatus();
        // Keeps the current overlook, target, screen point and zoom and sets only the rotation to
        // 0, which turns the map back to north-up.
        MapStatus mMapStatusUpdate = new MapStatus.Builder()
                .rotate(0).overlook(mMapStatus.overlook)
                .target(mMapStatus.target).targetScreen(mMapStatus.targetScreen)
                .zoom(mMapStatus.zoom)
                .build();
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatusUpdate));
    }

    @Override
    public void moveWzSDKLocationPin(LatLng latLng, String accuracyStr, String method, float radius) {
        // 移除上一次的位置标记和精度圈
        if (currentMarker != null) {
            currentMarker.remove();
        }
        if (currentCircle != null) {
            currentCircle.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        // The Baidu LatLng takes latitude first, matching the fields of the project's own LatLng.
        com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(latLng.lat, latLng.lon);
        markerOptions.position(point);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(point);
        circleOptions.fillColor(1865431361);
        // The radius is truncated to an int, so 12.9 becomes 12.
        circleOptions.radius((int) radius);
        // Both overlays are stored so the next call can remove them before drawing new ones.
        currentMarker = (Marker) map.addOverlay(markerOptions);
        currentCircle = (Circle) map.addOverlay(circleOptions);
    }

    @Override
    public void moveALocationPin(LatLng latLng, float zoom) {

    }

    @Override
    public void moveRttLocationPin(LatLng latLng, float zoom) {

    }

    @Override
    public void moveCamera(LatLng latLng, LocMode locMode) {

        com.baidu.mapapi.model.LatLng mapCenter =
                new com.baidu.mapapi.model.LatLng(latLng.lat, latLng.lon);
        MapStatusUpdate u;
        // shouldAdjustZoom advances its counter even when map is null. Only the first four calls
        // set the zoom: 13 for IP fixes, 15 for cell fixes and 18 for anything else. From the
        // fifth call on, the camera only recenters at the current zoom.
        if(shouldAdjustZoom()) {
            if (locMode == LocMode.LOC_BY_IP) {
                u = MapStatusUpdateFactory.newLatLngZoom(mapCenter, 13f);
            } else if (locMode == LocMode.LOC_BY_CELL) {
                u = MapStatusUpdateFactory.newLatLngZoom(mapCenter, 15f);
            } else {
                u = MapStatusUpdateFactory.newLatLngZoom(mapCenter, 18f);
            }
        }else{
            u = MapStatusUpdateFactory.newLatLng(mapCenter);
        }
        if (null != map){
            map.animateMapStatus(u);
        }
    }

    @Override
    public LatLng getCurMapLocation() {
        // Returns null, so callers get no position from this map.
        return null;
    }

    @Override
    public void moveCameraLocation(LatLng latLng) {
        com.baidu.mapapi.model.LatLng mapCenter = new com.baidu.mapapi.model.LatLng(latLng.lat, latLng.lon);
        // Always zooms to 16, unlike moveCamera, which uses the call counter.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mapCenter, 16f);
        if (map != null) {
            map.animateMapStatus(u);
        }
    }

    @Override
    public void showStaticIndoorView() {

    }

    @Override
    public void destroy() {
        mapView.onDestroy();
    }

    @Override
    public void switchMapFloor(String floor) {

    }

    @Override
    public void showRttAp(HashMap<com.mapbox.mapboxsdk.geometry.LatLng, Icon> iconLatLngs) {

    }

    @Override
    public void setRttApInvisible() {

    }

    @Override
    public void onBaseIndoorMapMode(boolean b, final MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
        // 处理室内图返回
        if (b && mapBaseIndoorMapInfo != null) {
            // Reverses the SDK's floor list in place before handing it to the adapter, so the
            // strip shows the floors in reverse of the order the SDK returned.
            Collections.reverse(mapBaseIndoorMapInfo.getFloors());
            adapter.setmFloorList(mapBaseIndoorMapInfo.getFloors());
            // Runs after the reversal, so the index chosen for F1 matches the order the adapter
            // displays.
            if(first){
                setFloorToF1(mapBaseIndoorMapInfo);
                this.first = false;
            }
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
            // Stored only in the indoor case; after leaving the building it still holds the last
            // building's info.
            currentMapBaseIndoorMapInfo = mapBaseIndoorMapInfo;
        } else {
            // 不在室内
            listView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selects the position of "F1" in the adapter. If no floor is named F1, the selection is
     * unchanged; if the name appears twice, the later index wins.
     */
    private void setFloorToF1(MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
        if(mapBaseIndoorMapInfo!=null){
            int index = 0;
            for(String floor:mapBaseIndoorMapInfo.getFloors()){
                if("F1".equals(floor)){
                    adapter.setSelectedPostion(index);
                }

                index ++;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 选择楼层
        if (currentMapBaseIndoorMapInfo != null && adapter != null) {
            String floor = (String) adapter.getItem(i);
            adapter.setSelectedPostion(i);
            // Redraws the strip so the highlight moves to the tapped floor, then asks the SDK to
            // show that floor of the current building.
            adapter.notifyDataSetInvalidated();
            map.switchBaseIndoorMapFloor(floor, currentMapBaseIndoorMapInfo.getID());
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Called for every status change during a gesture, so the compass follows the rotation
        // continuously.
        startIvCompass(mapStatus.rotate);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    @Override
    public void setCurrentBuilding(String s) {

    }

    @Override
    public void setCurrentFloor(String s) {

    }

}
