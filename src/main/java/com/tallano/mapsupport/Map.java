package com.tallano.mapsupport;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.tallano.mapsupport.utils.LatLng;
import com.tallano.mapsupport.utils.LocMode;

import java.util.HashMap;

/**
 * Engine-neutral map contract; GDMap fulfils it with AMap, and methods it has no use for are left
 * empty there. Coordinates come in as utils.LatLng and each implementation converts them to its
 * own engine type, while fences and sites arrive as Mapbox GeoJSON.
 */
public interface Map {

    /**
     * set mapView
     * You can set your own mapView
     *
     * @param mapView
     */
    void setMapView(View mapView);

    /**
     * map init
     *
     * @param bundle         onCreate(Bundle savedInstanceState)
     * @param context
     * @param iv_compass     compass button
     * @param lvFloor
     */
    void initMap(Bundle bundle, Context context, ImageButton iv_compass, ListView lvFloor);

    /**
     * map show ready
     */
    void setMapReadyListener(MapReadyListener listener);

    /**
     * Callbacks come from map events. In GDMap, onMapReady fires inside setMapReadyListener,
     * onMoveBegin and onMoving arrive together on every camera change, onMoveEnd follows once the
     * camera stops, and onMapStyleLoad is not called.
     */
    interface MapReadyListener {

        //map ready
        void onMapReady();

        //map mode loadded
        void onMapStyleLoad();

        //map begin view chan
        void onMoveBegin();

        //map moving ...
        void onMoving();

        //map view stay
        void onMoveEnd();
    }

    /**
     * Map layer change
     *
     * @param mode
     */
    void changeStyle(String mode);

    /**
     * zoom in
     */
    void zoomIn();

    /**
     * zoom out
     */
    void zoomOut();

    /**
     * Direction indicator    Returns north
     */
    void bearing0();

    /**
     * location mark1 set  mark1 Conventional localization marking
     *
     * @param latLng
     * @param title
     * @param accuracy
     * @param radius
     */
    void moveWzSDKLocationPin(LatLng latLng, String title, String accuracy, float radius);

    /**
     * Set location marking 2  mark2  Mark the A / B comparison points
     *
     * @param latLng
     * @param radius
     */
    void moveALocationPin(LatLng latLng, float radius);

    /**
     * Set location marking 3  mark3  RTT Marking
     *
     * @param latLng
     * @param radius
     */
    void moveRttLocationPin(LatLng latLng, float radius);

    /**
     * Hide location Marking 2
     */
    void setACompareInvisible();


    /**
     * remove rtt ap
     */
    void setRttApInvisible();

    /**
     * Move map center
     *
     * @param latLng         The center of the map
     * @param locModeForZoom Different zoom factors for different positioning methods
     */
    void moveCamera(LatLng latLng, LocMode locModeForZoom);

    /**
     * Position map center
     *  localization
     * @param userLatLng
     */
    void moveCameraLocation(LatLng userLatLng);

    /**
     * Life cycle
     */
    void destroy();

    /**
     * Set the site area in the map
     *
     * @param site
     */
    void setPolygonSite(FeatureCollection site, String floor);

    /**
     * Hide the site area in the map
     */
    void hidePolygonSite();

    /**
     *  rtt   Heat map area
     *
     * @param rttApMapbox
     */
    void showRttAp(HashMap<com.mapbox.mapboxsdk.geometry.LatLng, Icon> rttApMapbox);

    /**
     * Set electronic circular fence
     *
     * @param roundFence
     */
    void setRoundFence(java.util.Map<String, Feature> roundFence);

    /**
     * Set electronic polygon fence
     *
     * @param roundFence
     */
    void setPolygonFence(FeatureCollection roundFence);

    /**
     * Set electronic heat map fence
     *
     * @param roundFence
     */
    void setHeatLayerFence(FeatureCollection roundFence);

    /**
     * floor switch    switchFloor
     *
     * @param floor
     */
    void switchMapFloor(String floor);

    /**
     * Set current building
     */
    void setCurrentBuilding(String building);

    /**
     * Set current floor
     */
    void setCurrentFloor(String floor);

    /**
     * Load the static image of the building
     */
    void showStaticIndoorView();

    /**
     * Get the center point of the current map screen (if the current map is not ready, it will return null
     * @return
     */
    LatLng getCurMapLocation();
}
