/*
 * Adapts the AMap SDK to the project's Map interface. initMap wraps the inherited view as an AMap
 * MapView, sets up the UI controls, and forwards camera changes to a MapReadyListener and to the
 * compass image. Most other calls first check that the AMap instance exists. They then turn
 * project LatLng values and GeoJSON features into AMap markers, circles, polygons and camera
 * animations. Handles to drawn objects are kept in fields so that each new placement first removes
 * the previous one. Until initMap has run, drawing and camera calls return without effect.
 */
package com.tallano.mapsupport;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonHoleOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.tallano.mapsupport.utils.DisplayUtils;
import com.tallano.mapsupport.utils.LatLng;
import com.tallano.mapsupport.utils.LocMode;
import com.tallano.mapsupport.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 *
 * AMap handing
 * */
public class GDMap extends BaseMap implements Map, AMap.OnIndoorBuildingActiveListener {

    /**
     * Both stay null until initMap runs; every method that draws or moves the camera returns early
     * while amap is null.
     */
    private MapView     mapView;
    private AMap        amap;
    /**
     * May be null, so every callback site checks it before calling.
     */
    private MapReadyListener listener;
    /**
     * Built once in initMap and reused for every placement of the location pin and of the red A
     * pin.
     */
    private BitmapDescriptor bitmapDescriptor,redBitmapDescriptor;
    /**
     * The current and redCur handles belong to the location pin and the A pin respectively; each
     * is kept so the next placement can remove it first.
     */
    private Marker currentMarker, redCurMarker;
    private Circle currentCircle, redCurCircle;
    /**
     * Polygons drawn by setPolygonSite; removePolygon removes them and sets the list to null.
     */
    private List<Polygon> dangerPolygons;
    /**
     * The cast needs the inherited view to already hold an AMap MapView. onCreate gets the saved
     * state before getMap is used, following the MapView lifecycle.
     */
    @Override
    public void initMap(Bundle savedInstanceState, Context context, ImageButton iv, ListView lvFloor) {
        this.iv = iv;

        bitmapDescriptor        = BitmapDescriptorFactory.fromBitmap(ViewUtil.getCurrentLocationIcon(context, R.drawable.current_location));
        redBitmapDescriptor     = BitmapDescriptorFactory.fromBitmap(ViewUtil.tranVector2Bitmap(context,R.drawable.ic_place_red_24dp));
        mapView                 = (MapView) view;
        mapView.onCreate(savedInstanceState);

        amap = mapView.getMap();
        amap.setOnIndoorBuildingActiveListener(this);
        amap.showIndoorMap(true);
        amap.setTrafficEnabled(false);

        UiSettings uiSettings = amap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setLogoBottomMargin(DisplayUtils.dp2px(context, -13));
        uiSettings.setLogoLeftMargin(DisplayUtils.dp2px(context, 30));
        uiSettings.setCompassEnabled(false);
        uiSettings.setIndoorSwitchEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        // onMoveBegin and onMoving both fire on every camera change, not only the first, so a
        // listener receives onMoveBegin repeatedly during one move.
        amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //Direction indicator follows the map bearing
                startIvCompass(cameraPosition.bearing);

                //Call can move
                if(listener != null){
                    listener.onMoveBegin();
                    listener.onMoving();
                }
            }

            // Ends the run of onMoveBegin and onMoving calls once the camera settles.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //can't move
                if(listener != null) listener.onMoveEnd();
            }
        });

    }

    /**
     * onMapReady is called at once for a non-null listener, without waiting for any map event;
     * this class never calls onMapStyleLoad.
     */
    @Override
    public void setMapReadyListener(MapReadyListener listener) {
        this.listener = listener;

        if(listener != null) listener.onMapReady();
    }


    @Override
    public void changeStyle(String mode) {

    }

    @Override
    public void zoomIn() {
        if(amap == null) return;

        amap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void zoomOut() {
        if(amap == null) return;

        amap.animateCamera(CameraUpdateFactory.zoomOut());
    }

    /**
     * Copies target, zoom and tilt from the current camera, so only the bearing animates back to
     * 0, which turns north up.
     */
    @Override
    public void bearing0() {
        if(amap == null) return;

        CameraPosition cameraPosition = amap.getCameraPosition();
        amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, 0
        )));
    }

    //show positioning
    @Override
    public void moveWzSDKLocationPin(LatLng latLng, String title, String accuracy, float radius) {
        if(amap == null) return;

        // Removing the old pin and circle first keeps at most one location pin on the map. The new
        // marker and circle share one center, and the circle radius is in meters, as AMap circles
        // use.
        if(currentMarker != null) currentMarker.remove();
        if(currentCircle != null) currentCircle.remove();

        // The title and snippet (the accuracy text) show in the marker's info window.
        currentMarker = amap.addMarker(new MarkerOptions()
            .position(new com.amap.api.maps.model.LatLng(latLng.lat, latLng.lon))
            .title(title)
            .snippet(accuracy)
            .icon(bitmapDescriptor)
        );

        //add location
        currentCircle = amap.addCircle(new CircleOptions()
                .center(new com.amap.api.maps.model.LatLng(latLng.lat, latLng.lon))
                .fillColor(0x6f303941)
                .strokeWidth(0.5f)
                .radius(radius)
        );
    }

    //show A position
    @Override
    public void moveALocationPin(LatLng latLng, float radius) {
        if(amap == null) return;

        // Follows the same replace-then-add pattern as the location pin, but with the red icon and
        // an empty title and snippet.
        if(redCurMarker != null) redCurMarker.remove();
        if(redCurCircle != null) redCurCircle.remove();

        redCurMarker = amap.addMarker(new MarkerOptions()
                .position(new com.amap.api.maps.model.LatLng(latLng.lat, latLng.lon))
                .title("")
                .snippet("")
                .icon(redBitmapDescriptor)
        );

        //add location circle
        redCurCircle = amap.addCircle(new CircleOptions()
                .center(new com.amap.api.maps.model.LatLng(latLng.lat, latLng.lon))
                .fillColor(0x6f303941)
                .strokeWidth(0.5f)
                .radius(radius)
        );

    }

    //show RTT position
    @Override
    public void moveRttLocationPin(LatLng latLng, float radius) {

    }

    //hide A position
    @Override
    public void setACompareInvisible() {

        // Null handles are skipped, so calling this before any A pin was placed does nothing.
        if(redCurCircle != null) redCurCircle.remove();
        if(redCurMarker != null) redCurMarker.remove();
    }

    @Override
    public void setRttApInvisible() {

    }

    /**
     * When shouldAdjustZoom() is true, a coarser fix gets a wider view: IP gives zoom 13, cell
     * gives 15, and any other mode gives 18. Otherwise only the center moves and the current zoom
     * is kept. For example, a LOC_BY_CELL fix animates to zoom 15 centered on the point.
     */
    @Override
    public void moveCamera(LatLng latLng, LocMode locMode) {
        if(amap == null) return;

        if(latLng == null) return;

        // AMap's LatLng shares its simple name with the project's type, so it is written fully
        // qualified.
        com.amap.api.maps.model.LatLng GDLatLng = new com.amap.api.maps.model.LatLng(latLng.lat, latLng.lon);

        CameraUpdate cameraUpdate;
        if(shouldAdjustZoom()){
            //in low location switch zoom
            if(locMode == LocMode.LOC_BY_IP){
                cameraUpdate = CameraUpdateFactory.newLatLngZoom( GDLatLng, 13);
            }else if(locMode == LocMode.LOC_BY_CELL){
                cameraUpdate = CameraUpdateFactory.newLatLngZoom( GDLatLng, 15);
            }else{
                cameraUpdate = CameraUpdateFactory.newLatLngZoom( GDLatLng, 18);
            }
        }else{
            cameraUpdate = CameraUpdateFactory.newLatLng(GDLatLng);
        }

        amap.animateCamera(cameraUpdate);
    }

    @Override
    public void moveCameraLocation(LatLng latLng) {
        if(amap == null) return;

        if(latLng == null) return;

        // Always centers at zoom 18, whatever the location mode or current zoom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(latLng.lat, latLng.lon), 18);
        amap.animateCamera(cameraUpdate);
    }

    @Override
    public void setRoundFence(java.util.Map<String, Feature> featureMap) {

    }

    @Override
    public void setPolygonFence(FeatureCollection polygonFence) {

    }

    @Override
    public void setHeatLayerFence(FeatureCollection heatLayer) {

    }

    @Override
    public void switchMapFloor(String indoorFloor) {

    }

    /**
     * Only onDestroy is forwarded; the fields keep their AMap and overlay references.
     */
    @Override
    public void destroy() {
        if(mapView != null) mapView.onDestroy();
    }

    @Override
    public void setCurrentBuilding(String buildingName) {

    }

    @Override
    public void setCurrentFloor(String floorName) {

    }

    @Override
    public void showStaticIndoorView() {

    }

    /**
     * A non-null collection replaces all previously drawn site polygons, while null leaves them in
     * place. Within each MultiPolygon, ring 0 of every polygon is the outer boundary and any
     * further rings are holes, in GeoJSON order.
     */
    @Override
    public void setPolygonSite(FeatureCollection site,String floor) {
        if(amap == null) return;

        if(site != null){

            removePolygon();

            dangerPolygons = new ArrayList<>();

            for (Feature feature : site.features()) {
                PolygonOptions po = new PolygonOptions();
                Geometry geometry = feature.geometry();
                // Only MultiPolygon features get points and style; any other feature still adds a
                // polygon from empty options, so the list holds at least one entry per feature.
                if(geometry instanceof MultiPolygon){
                    // Polygon 0 fills po, which is added after this loop, while later polygons get
                    // their own options and are added at once. A MultiPolygon of three polygons
                    // thus adds indices 1 and 2 here, then index 0 below.
                    List<List<List<Point>>> polygons = ((MultiPolygon) geometry).coordinates();
                    for (int i = 0; i < polygons.size(); i++) {
                        List<List<Point>> rings = polygons.get(i);
                        // A polygon with no rings is skipped; if that is polygon 0, po stays
                        // without points but is still added below.
                        if (rings.isEmpty()) continue;
                        PolygonOptions part = i == 0 ? po : new PolygonOptions();
                        part.addAll(toLatLngList(rings.get(0)));
                        for (int j = 1; j < rings.size(); j++) {
                            part.addHoles(new PolygonHoleOptions().addAll(toLatLngList(rings.get(j))));
                        }

                        // Every part gets the same stroke and fill, each with alpha 100 of 255.
                        part.strokeWidth(15)
                                .strokeColor(Color.argb(100, 255, 0, 0))
                                .fillColor(Color.argb( 100,  80, 128, 255));
                        // po is left for the add below, so it is never added twice.
                        if (part != po) dangerPolygons.add(amap.addPolygon(part));
                    }
                }

                Polygon polygon = amap.addPolygon(po);
                dangerPolygons.add(polygon);
            }
        }
    }

    @Override
    public void hidePolygonSite() {
        removePolygon();
    }

    @Override
    public void showRttAp(HashMap<com.mapbox.mapboxsdk.geometry.LatLng, Icon> rttApMapbox) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Returns null before initMap or when the camera has no target; otherwise it returns the
     * screen center as a project LatLng.
     */
    @Override
    public LatLng getCurMapLocation() {
        if(amap == null) return null;

        CameraPosition cameraPosition = amap.getCameraPosition();
        LatLng latLng = null;
        if(cameraPosition != null && cameraPosition.target != null){
            latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }

        return latLng;
    }

    @Override
    public void OnIndoorBuilding(IndoorBuildingInfo indoorBuildingInfo) {

    }

    /**
     * Nulling the list lets setPolygonSite start a fresh one; an empty list is left as is, since
     * it holds nothing to remove.
     */
    private void removePolygon(){
        if(dangerPolygons != null && dangerPolygons.size() > 0){
            for (Polygon polygon : dangerPolygons) {
                polygon.remove();
            }
            dangerPolygons = null;
        }
    }

    /**
     * GeoJSON points store longitude first, so latitude() and longitude() are read by name into
     * AMap's latitude-first constructor.
     */
    private List<com.amap.api.maps.model.LatLng> toLatLngList(List<Point> ring){
        List<com.amap.api.maps.model.LatLng> latLngs = new ArrayList<>();
        for (Point point : ring) {
            latLngs.add(new com.amap.api.maps.model.LatLng(point.latitude(), point.longitude()));
        }
        return latLngs;
    }
}
