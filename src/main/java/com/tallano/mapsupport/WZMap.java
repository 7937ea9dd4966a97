/*
 * Drives a Mapbox MapView together with a WzIndoorMap. It places location pins with accuracy
 * circles, centres and throttles the camera, draws GeoJSON fence, site and heat-map layers, and
 * keeps a floor list in step with the building in view. initMap must run first: it requests the
 * map asynchronously, and many methods do nothing until onMapReady has stored the MapboxMap and
 * built the MarkerManager. Location calls record shared state: the last camera target, the last
 * accuracy, the map id of the pin's floor and a floor remembered for each building. The floor-list
 * click handler and the indoor-detection callback read that state to choose a floor and to decide
 * whether the black pin is shown.
 */
package com.tallano.mapsupport;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.amap.api.maps.AMapUtils;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.HeatmapLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.tallano.map.indoormap.IndoorMapListener;
import com.tallano.map.indoormap.WzIndoorMap;
import com.tallano.map.indoormap.WzIndoorMapMode;
import com.tallano.map.indoormap.WzMapOption;
import com.tallano.map.indoormap.model.Building;
import com.tallano.demo.utils.LogUtil;
import com.tallano.map.indoormap.util.ReadAssetsUtils;
import com.tallano.map.indoormap.util.StringUtil;
import com.tallano.map.marker.MarkerManager;
import com.tallano.map.marker.util.CoorUtil;
import com.tallano.mapsupport.utils.ArrayUtil;
import com.tallano.mapsupport.utils.DateUtil;
import com.tallano.mapsupport.utils.FloorUtil;
import com.tallano.mapsupport.utils.LatLngEvaluator;
import com.tallano.mapsupport.utils.LocMode;
import com.tallano.mapsupport.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.mapbox.mapboxsdk.style.expressions.Expression.eq;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.heatmapDensity;
import static com.mapbox.mapboxsdk.style.expressions.Expression.interpolate;
import static com.mapbox.mapboxsdk.style.expressions.Expression.linear;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.rgb;
import static com.mapbox.mapboxsdk.style.expressions.Expression.rgba;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.zoom;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillAntialias;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.heatmapColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.heatmapIntensity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.heatmapOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.heatmapRadius;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.heatmapWeight;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

/**
 * Acts as its own listener for map readiness, indoor-building detection, the black pin's animation
 * and long clicks; taps on the floor list also arrive here through onItemClick.
 */
public class WZMap extends BaseMap implements Map, OnMapReadyCallback, IndoorMapListener,
        Animator.AnimatorListener, MapboxMap.OnMapLongClickListener {
    /**
     * Null until the first onMapReady. onMapReady sets markerManager right after this field, so
     * code that has passed a mapboxMap check can use markerManager.
     */
    private MapboxMap mapboxMap;
    private MapView mapView;
    private com.tallano.map.marker.MarkerManager markerManager;
    /**
     * Pin for the WZ SDK location. The first moveWzSDKLocationPin creates it and nothing resets it
     * to null, so afterwards it is only moved, or parked at zero_pos.
     */
    private Marker markerBlack;
    /**
     * One red marker shared by moveRttLocationPin and moveALocationPin: whichever runs first
     * creates it, and both then animate that same marker. setACompareInvisible removes it and
     * resets it to null.
     */
    private Marker markerRed;
    private Icon markerBlackIcon;
    private Icon markerRedIcon;
    private WzIndoorMap wzMap;
    private MapReadyListener listener;
    /**
     * Id of the last building reported by onIndoorMapDetected; null until then. It is the key for
     * the per-building floor memory.
     */
    private String lastCameraFocusBuildingId;
    /**
     * Map id (building plus floor, from StringUtil.getMapId) of the floor where the black pin was
     * last placed; onItemClick compares against it to show or park the pin.
     */
    private String lastMarkerMapId;
    /**
     * Floor last chosen or reported for each building id, so returning to a building restores that
     * floor; HashMap accepts the null key used before any building is known.
     */
    private java.util.Map<String, String> cameraFocusBuildingIdFloorMap = new HashMap<>();
    /**
     * Time in milliseconds of the last camera move that got past the throttle and found wzMap
     * present; 0 until then.
     */
    private long lastMoveTime = 0;
    private static final String WZ_SDK_PIN_ID = "WZ_SDK_PIN_ID";
    private static final String A_SDK_PIN_ID = "A_SDK_PIN_ID";
    private static final String RTT_SDK_PIN_ID = "RTT_SDK_PIN_ID";
    private static final String RTT_AP_ID = "RTT_AP_ID";
    /**
     * Minimum gap in milliseconds between camera moves: with lastMoveTime at 1000, a call at 1200
     * is dropped (200 < 300) and a call at 1300 goes through.
     */
    private static final long MIN_MOVE = 300;
    /**
     * Accuracy from the last WZ pin update, kept so onItemClick can redraw the accuracy circle at
     * the right size when the pin reappears.
     */
    private float wzSdklastAccuracy = 0;
    /**
     * Round-fence sources created by setRoundFence, keyed by the caller's fence id, which is also
     * the source id and the layer id.
     */
    private java.util.Map<String, GeoJsonSource> roundGeoJson = new HashMap<>();
    private Logger logger = LoggerFactory.getLogger(WZMap.class);
    /**
     * True until the first switchMapFloor call, which uses the stored currentFloor in place of the
     * requested name.
     */
    private boolean firstTime = true;
    private static final String POLYGON_GEO_FENCE_SOURCE_ID = "POLYGON_GEO_FENCE_SOURCE_ID";
    private static final String DANGER_POLYGON_GEO_SOURCE_ID = "DANGER_POLYGON_GEO_SOURCE_ID";
    private static final String DANGER_POLYGON_LINE_ID = "DANGER_POLYGON_LINE_ID";
    private static final String EARTHQUAKE_SOURCE_ID = "earthquakes";
    private static final String HEATMAP_LAYER_ID = "earthquakes-heat";
    private static final String CIRCLE_LAYER_ID = "earthquakes-circle";
    private static final String HEATMAP_LAYER_SOURCE = "earthquakes";

    private GeoJsonSource polygonGeoJson;
    private GeoJsonSource dangerSiteGeoJson;
    private GeoJsonSource heatMapGeoJson;
    /**
     * Last camera target set by moveCamera or moveCameraLocation; the accuracy circle and the
     * re-shown black pin are placed here rather than at the marker's own position.
     */
    private LatLng wzSdkPinLastPos;
    private List<LatLng> mapboxLatlng;
    /**
     * Markers added by showRttAp, kept so that setRttApInvisible can remove each one.
     */
    private List<Marker> rttApMarkers = new ArrayList<>();

    /**
     * Builds the pin icons and starts the MapView, then creates the WzIndoorMap on the same view.
     * The MapboxMap arrives later in onMapReady. The cast requires that the inherited view field
     * already holds a MapView.
     */
    @Override
    public void initMap(Bundle savedInstanceState, Context context, ImageButton iv, ListView listView) {
        this.iv = iv;
        initIndoorStrip(context, listView);
        markerBlackIcon = IconFactory.getInstance(context).fromBitmap(ViewUtil.
                getBackWhite(ViewUtil.tranVector2Bitmap(context, R.drawable.ic_place_black_24dp)));
        markerRedIcon = IconFactory.getInstance(context).fromBitmap(ViewUtil.
                getBackWhite(ViewUtil.tranVector2Bitmap(context, R.drawable.ic_place_red_24dp)));
        this.context = context;
        mapView = (MapView) view;
        mapView.onCreate(savedInstanceState);
        // getMapAsync hands the MapboxMap to onMapReady later, so mapboxMap is still null when
        // this method returns.
        mapView.getMapAsync(this);
        WzMapOption wzMapOption = new WzMapOption();
        wzMapOption.setScopeBuffer(0.002);
        wzMapOption.setMapMode(WzIndoorMapMode.COLOR);
        wzMap = new WzIndoorMap();
        wzMap.init(mapView, context, wzMapOption);
        wzMap.setIndoorMapListener(this);
        wzMap.setDebug(false);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Clears both the MarkerManager entry under RTT_AP_ID and every marker added by showRttAp.
     * Clearing the list afterwards keeps a second call from removing the same markers again.
     */
    @Override
    public void setRttApInvisible() {
        if (markerManager != null) {
            markerManager.removeMarker(RTT_AP_ID);
        }
        for (Marker marker : rttApMarkers) {
            marker.remove();
        }
        rttApMarkers.clear();
    }

    /**
     * Setting markerRed to null makes the next moveALocationPin or moveRttLocationPin create a new
     * marker instead of animating the removed one.
     */
    @Override
    public void setACompareInvisible() {
        if (markerManager != null) {
            markerManager.removeMarker(A_SDK_PIN_ID);
        }
        if (markerRed != null) {
            markerRed.remove();
            markerRed = null;
        }
    }

    @Override
    public void setMapReadyListener(MapReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Animates one zoom step over 100 ms. Nothing happens before the map is ready, and zoomOut
     * below behaves the same way.
     */
    @Override
    public void zoomIn() {
        if (mapboxMap != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.zoomIn(), 100);
        }
    }

    @Override
    public void zoomOut() {
        if (mapboxMap != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.zoomOut(), 100);
        }
    }

    /**
     * Turns the map back to north while keeping the current target, tilt and zoom, so only the
     * rotation changes.
     */
    @Override
    public void bearing0() {
        if (mapboxMap == null) {
            return;
        }
        CameraPosition position = mapboxMap.getCameraPosition();
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.bearing(0).target(position.target).tilt(position.tilt).zoom(position.zoom);
        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    /**
     * The first call creates the black pin and its accuracy circle. Later calls jump to the new
     * point when it is more than 25 m away and slide there over 500 ms otherwise. markerManager is
     * used unchecked because a non-null mapboxMap means onMapReady has already built it.
     */
    @Override
    public void moveWzSDKLocationPin(final com.tallano.mapsupport.utils.LatLng location, String buildingId, String floor, float accuracy) {
        if (mapboxMap == null) {
            return;
        }
        if (location == null) {
            return;
        }

        LatLng latLng = new LatLng(location.lat, location.lon);
        if (markerBlack == null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .setIcon(markerBlackIcon).setPosition(latLng);
            markerBlack = mapboxMap.addMarker(markerOption);
            // The circle radius comes from CoorUtil.getCircle(accuracy). The style is set before
            // addSingleMarker draws the point, and the else branch below refreshes it on every
            // update.
            markerManager.setPointProperties(WZ_SDK_PIN_ID, circleColor(0x6f303941),
                    circleOpacity(.4f), circleRadius(CoorUtil.getCircle(accuracy)));
            markerManager.addSingleMarker(WZ_SDK_PIN_ID, latLng);
        } else {
            markerManager.setPointProperties(WZ_SDK_PIN_ID, circleColor(0x6f303941),
                    circleOpacity(.4f), circleRadius(CoorUtil.getCircle(accuracy)));
            // AMapUtils.calculateLineDistance returns the distance in metres. For example, a 40 m
            // move jumps straight to the new point, while a 10 m move is animated.
            if (AMapUtils.calculateLineDistance(
                    new com.amap.api.maps.model.LatLng(markerBlack.getPosition().getLatitude(), markerBlack.getPosition().getLongitude()),
                    new com.amap.api.maps.model.LatLng(latLng.getLatitude(), latLng.getLongitude()))
                    > 25d) {
                markerBlack.setPosition(latLng);
                // On a jump, no animation listener will redraw the circle, so the old circle is
                // hidden here and a new one is added at the new point.
                markerManager.setMarkerInvisible(WZ_SDK_PIN_ID);
                markerManager.addSingleMarker(WZ_SDK_PIN_ID, latLng);
            } else {
                ValueAnimator markerAnim = ObjectAnimator.ofObject(markerBlack, "position",
                        new LatLngEvaluator(), markerBlack.getPosition(), latLng);
                markerAnim.setDuration(500);
                markerAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                // This class is the listener: onAnimationStart hides the circle and onAnimationEnd
                // redraws it, so the circle does not sit at the old spot while the pin slides.
                markerAnim.addListener(this);
                markerAnim.start();
            }
        }
        // The map id pairs the building last seen by onIndoorMapDetected (possibly null) with the
        // reported floor. The floor is also remembered for that building, so onItemClick and
        // onIndoorMapDetected can find it later.
        lastMarkerMapId = StringUtil.getMapId(lastCameraFocusBuildingId, floor);
        wzSdklastAccuracy = accuracy;
        cameraFocusBuildingIdFloorMap.put(lastCameraFocusBuildingId, floor);
    }

    /**
     * Centres the camera on the location at most once per MIN_MOVE. When shouldAdjustZoom allows,
     * it also sets the zoom from the location mode: 12 for IP, 14 for cell, 16 otherwise. It then
     * calls getCurrentLocationBuildingInfo on wzMap.
     */
    @Override
    public void moveCamera(final com.tallano.mapsupport.utils.LatLng location, LocMode locMode) {
        if (mapboxMap == null) {
            return;
        }

        if (location == null) {
            return;
        }

        if (System.currentTimeMillis() - lastMoveTime < MIN_MOVE) {
            return;
        }

        // Stored before the animation starts, so the black pin's circle and later floor taps use
        // this target.
        wzSdkPinLastPos = new LatLng(location.lat, location.lon);

        if (shouldAdjustZoom()) {
            if (locMode == LocMode.LOC_BY_IP) {
                mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(wzSdkPinLastPos, 12), 100);
            } else if (locMode == LocMode.LOC_BY_CELL) {
                mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(wzSdkPinLastPos, 14), 100);
            } else {
                mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(wzSdkPinLastPos, 16), 100);
            }
        } else {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(wzSdkPinLastPos), 100);
        }

        if (wzMap == null) {
            return;
        }
        wzMap.getCurrentLocationBuildingInfo();
        // lastMoveTime only advances here, after the building lookup, so the throttle counts only
        // from moves that reach this line.
        lastMoveTime = System.currentTimeMillis();
    }

    /**
     * Like moveCamera, but always zooms to 16 whatever shouldAdjustZoom says, and it shares the
     * same throttle and lastMoveTime.
     */
    @Override
    public void moveCameraLocation(final com.tallano.mapsupport.utils.LatLng location) {
        if (mapboxMap == null) {
            return;
        }

        if (location == null) {
            return;
        }

        if (System.currentTimeMillis() - lastMoveTime < MIN_MOVE) {
            return;
        }
        wzSdkPinLastPos = new LatLng(location.lat, location.lon);
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(wzSdkPinLastPos, 16), 100);

        if (wzMap == null) {
            return;
        }
        wzMap.getCurrentLocationBuildingInfo();
        lastMoveTime = System.currentTimeMillis();
    }

    /**
     * Resolves a floor name to a list position and switches to it. On the first call only, the
     * stored currentFloor replaces floorName. If tryFindFloor returns -1 for a non-empty name, or
     * the name is empty (even on the first call), the position of F1 is used instead.
     */
    @Override
    public void switchMapFloor(String floorName) {
        if (wzMap == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        int postion = FloorUtil.tryFindFloor(floors, floorName);
        if (firstTime) {
            postion = FloorUtil.tryFindFloor(floors, currentFloor);
            firstTime = false;
        }
        if (!TextUtils.isEmpty(floorName)) {
            if (postion == -1) {
                postion = FloorUtil.tryFindFloor(floors, "F1");
            }
        } else {
            postion = FloorUtil.tryFindFloor(floors, "F1");
        }

        // If F1 is also absent, the position stays -1 and switchFloorImp's try block swallows the
        // resulting failure, so the floor does not change.
        switchFloorImp(postion);
    }

    @Override
    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }

    @Override
    public void setCurrentBuilding(String currentBuilding) {

    }

    /**
     * Releases the MapView and the WzIndoorMap; each is null-checked, so calling this before
     * initMap does nothing.
     */
    @Override
    public void destroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (wzMap != null) {
            wzMap.destroy();
        }
    }

    /**
     * Set by changeStyle's callback and cleared in onMapReady, so onMapStyleLoad is reported once
     * per style change and not on the first ready.
     */
    boolean isSetStyle = false;

    /**
     * Requires a ready map, because mapboxMap is used unchecked. Once the new style has loaded,
     * getMapAsync runs onMapReady again, which rebuilds markerManager and reports onMapStyleLoad.
     */
    @Override
    public void changeStyle(String url) {
        mapboxMap.setStyleUrl(url, style -> {
            isSetStyle = true;
            mapView.getMapAsync(WZMap.this);
        });
    }

    /**
     * Looks the source up in the current style rather than relying on the field. On first use it
     * adds the source and a dashed line layer with the same id; later calls only replace the
     * GeoJSON.
     */
    @Override
    public void setPolygonFence(FeatureCollection collection) {
        if (mapboxMap != null) {
            polygonGeoJson = (GeoJsonSource) mapboxMap.getSource(POLYGON_GEO_FENCE_SOURCE_ID);
            if (polygonGeoJson == null) {
                polygonGeoJson = new GeoJsonSource(POLYGON_GEO_FENCE_SOURCE_ID, collection);
                mapboxMap.addSource(polygonGeoJson);
                Layer layer = generatePolygonGeoFenceLayer(POLYGON_GEO_FENCE_SOURCE_ID);
                mapboxMap.addLayer(layer);
            } else {
                polygonGeoJson.setGeoJson(collection);
            }
        }
    }

    /**
     * The fill layer reuses the source id as its layer id, and the red outline is placed above it
     * through addLayerAbove with that id. warningColor is read only when the layers are first
     * built; an update replaces the data and makes both layers visible again.
     */
    @Override
    public void setPolygonSite(FeatureCollection collection, String warningColor) {
        if (mapboxMap != null) {
            dangerSiteGeoJson = (GeoJsonSource) mapboxMap.getSource(DANGER_POLYGON_GEO_SOURCE_ID);
            if (dangerSiteGeoJson == null) {
                dangerSiteGeoJson = new GeoJsonSource(DANGER_POLYGON_GEO_SOURCE_ID, collection);
                mapboxMap.addSource(dangerSiteGeoJson);
                Layer layer = generateSiteFillLayer(DANGER_POLYGON_GEO_SOURCE_ID, warningColor);
                Layer dangerLayer = generateSitLineLayer(DANGER_POLYGON_LINE_ID, DANGER_POLYGON_GEO_SOURCE_ID);
                mapboxMap.addLayer(layer);
                mapboxMap.addLayerAbove(dangerLayer, DANGER_POLYGON_GEO_SOURCE_ID);
            } else {
                dangerSiteGeoJson.setGeoJson(collection);
                LineLayer dangerLineLayer = (LineLayer) mapboxMap.getLayer(DANGER_POLYGON_LINE_ID);
                FillLayer fillLayer = (FillLayer) mapboxMap.getLayer(DANGER_POLYGON_GEO_SOURCE_ID);
                if (dangerLineLayer != null) {
                    dangerLineLayer.setProperties(visibility(Property.VISIBLE));
                }
                if (fillLayer != null) {
                    fillLayer.setProperties(visibility(Property.VISIBLE));
                }
            }
        }
    }

    /**
     * Both layers are removed before the source, because a Mapbox source still in use by a layer
     * is not removed. After this, the next setPolygonSite rebuilds everything, including a new
     * warningColor.
     */
    @Override
    public void hidePolygonSite() {
        if (mapboxMap != null) {
            LineLayer dangerLineLayer = (LineLayer) mapboxMap.getLayer(DANGER_POLYGON_LINE_ID);
            FillLayer fillLayer = (FillLayer) mapboxMap.getLayer(DANGER_POLYGON_GEO_SOURCE_ID);
            if (dangerLineLayer != null) {
                mapboxMap.removeLayer(dangerLineLayer);
            }
            if (fillLayer != null) {
                mapboxMap.removeLayer(fillLayer);
            }
            if (mapboxMap.getSource(DANGER_POLYGON_GEO_SOURCE_ID) != null) {
                mapboxMap.removeSource(DANGER_POLYGON_GEO_SOURCE_ID);
            }
        }
    }

    /**
     * Layer and source share layerId. Color.parseColor accepts strings such as #RRGGBB and throws
     * IllegalArgumentException on a string it cannot read, which would surface from
     * setPolygonSite.
     */
    private Layer generateSiteFillLayer(String layerId, String warningColor) {
        FillLayer site = new FillLayer(layerId, layerId);
        site.setProperties(
                fillAntialias(true),
                fillColor(Color.parseColor( warningColor)),
                fillOpacity(.8f),
                visibility(Property.VISIBLE)
        );
        return site;
    }

    /**
     * Solid 2 px red outline with a filter on the feature's $type; setPolygonSite adds it above
     * the fill.
     */
    private Layer generateSitLineLayer(String layerId, String sourceId) {
        LineLayer dangerLineLayer = new LineLayer(layerId, sourceId);
        dangerLineLayer.setFilter(eq(get("$type"), get("LineString")));
        dangerLineLayer.setProperties(
                lineColor("#FF0000"),
                lineWidth(2f)
        );
        return dangerLineLayer;
    }

    /**
     * Dashed fence line, dash 2 and gap 1 measured in line widths, drawn only between zoom 13 and
     * 22. The layer id equals the source id.
     */
    private Layer generatePolygonGeoFenceLayer(String sourceId) {
        LineLayer lineLayer = new LineLayer(sourceId, sourceId);
        lineLayer.setMaxZoom(22);
        lineLayer.setMinZoom(13);
        lineLayer.setFilter(eq(get("$type"), get("LineString")));
        lineLayer.setProperties(
                lineColor("#D3442D"),
                lineWidth(1f),
                lineDasharray(new Float[]{2f, 1f})
        );
        return lineLayer;
    }

    /**
     * Circle fence drawn between zoom 13 and 22 with a 10% fill and a solid stroke. The radius is
     * computed once from the given value through CoorUtil.getCircle, so later data updates for the
     * same key keep it.
     */
    private Layer generateRoundGeoFenceLayer(String sourceId, float radius) {
        CircleLayer circleLayer = new CircleLayer(sourceId, sourceId);
        circleLayer.setMaxZoom(22);
        circleLayer.setMinZoom(13);
        circleLayer.setFilter(eq(get("$type"), get("Point")));
        circleLayer.setProperties(
                circleColor("#D3442D"),
                circleOpacity(.1f),
                circleRadius(CoorUtil.getCircle(radius)),
                circleStrokeColor("#D3442D"),
                circleStrokeWidth(1f)
        );
        return circleLayer;
    }

    /**
     * Heat-map colour runs from transparent blue at zero density through blue, cyan, green and
     * yellow to red at full density; the layer is shown from zoom 3.
     */
    private Layer generateHeatMapLayer(String layerId, String sourceId) {
        HeatmapLayer layer = new HeatmapLayer(layerId, sourceId);
        layer.setMaxZoom(22);
        layer.setMinZoom(3);
        layer.setSourceLayer(sourceId);
        // Each expression clamps beyond its end stops. Weight grows with mag: mag 3 gives 0.5, and
        // mag 6 or more gives 1. Intensity rises with zoom, e.g. 0.05 at zoom 10, halfway between
        // 0.02 and 0.08. Radius goes from 5 at zoom 0 to 20 at zoom 9, so 12.5 at zoom 4.5.
        // Opacity is 1 at every zoom.
        layer.setProperties(
                heatmapColor(
                        interpolate(
                                linear(), heatmapDensity(),
                                literal(0), rgba(0, 0, 255, 0),
                                literal(0.1), rgb(65, 105, 225),
                                literal(0.3), rgb(0, 255, 255),
                                literal(0.5), rgb(0, 255, 0),
                                literal(0.7), rgb(255, 255, 0),
                                literal(1), rgb(255, 0, 0)
                        )
                ),
                heatmapWeight(
                        interpolate(
                                linear(), get("mag"),
                                stop(0, 0),
                                stop(6, 1)
                        )
                ),
                heatmapIntensity(
                        interpolate(
                                linear(), zoom(),
                                stop(0, 0.01),
                                stop(9, 0.02),
                                stop(11, 0.08),
                                stop(13, 0.15),
                                stop(15, 2)
                        )
                ),
                heatmapRadius(
                        interpolate(
                                linear(), zoom(),
                                stop(0, 5),
                                stop(9, 20)
                        )
                ),
                heatmapOpacity(
                        interpolate(
                                linear(), zoom(),
                                stop(13, 1),
                                stop(22, 1)
                        )
                )
        );
        return layer;
    }

    /**
     * Keeps one circle fence per key. A key with no source in the style gets a new source and
     * layer, and an existing key gets new data. Afterwards, any key in roundGeoJson that is absent
     * from map has its layer and source removed. Each new feature needs a numeric radius property;
     * otherwise getProperty returns null and getAsFloat fails.
     */
    @Override
    public void setRoundFence(java.util.Map<String, Feature> map) {
        if (mapboxMap != null) {
            for (java.util.Map.Entry<String, Feature> entry : map.entrySet()) {
                String key = entry.getKey();
                Feature value = entry.getValue();
                GeoJsonSource temp = (GeoJsonSource) mapboxMap.getSource(key);
                if (temp == null) {
                    roundGeoJson.put(key, new GeoJsonSource(key, value));
                    Layer layer = generateRoundGeoFenceLayer(key, value.getProperty("radius").getAsFloat());
                    mapboxMap.addSource(roundGeoJson.get(key));
                    mapboxMap.addLayer(layer);
                } else {
                    temp.setGeoJson(value);
                }
            }
            // Layer and source share the key, so one id removes both; the layer goes first because
            // it still uses the source.
            for (java.util.Map.Entry<String, GeoJsonSource> entry : roundGeoJson.entrySet()) {
                if (map.get(entry.getKey()) == null) {
                    mapboxMap.removeLayer(entry.getKey());
                    mapboxMap.removeSource(entry.getKey());
                }
            }
        }
    }

    @Override
    public void setHeatLayerFence(FeatureCollection collection) {
        // This must be called only after onMapReady, because mapboxMap is used here without a
        // check. The source is created when the style lacks it and its data replaced afterwards.
        heatMapGeoJson = (GeoJsonSource) mapboxMap.getSource(EARTHQUAKE_SOURCE_ID);
        if (heatMapGeoJson == null) {
            heatMapGeoJson = new GeoJsonSource(EARTHQUAKE_SOURCE_ID, collection);
            mapboxMap.addSource(heatMapGeoJson);
            // HEATMAP_LAYER_SOURCE holds the same string as EARTHQUAKE_SOURCE_ID, so the new layer
            // reads the source just added.
            Layer layer = generateHeatMapLayer(HEATMAP_LAYER_ID, HEATMAP_LAYER_SOURCE);
            mapboxMap.addLayer(layer);
        } else {
            heatMapGeoJson.setGeoJson(collection);
        }
    }

    /**
     * Checking markerManager also covers mapboxMap, because onMapReady sets markerManager only
     * after mapboxMap. Locations with a NaN coordinate or a latitude outside ±90 are dropped;
     * longitude is not range-checked.
     */
    @Override
    public void moveRttLocationPin(final com.tallano.mapsupport.utils.LatLng location, float accuracy) {
        if (markerManager == null) {
            return;
        }
        if (location == null || Double.isNaN(location.lat) || Double.isNaN(location.lon) || location.lat > 90 || location.lat < -90) {
            return;
        }

        LatLng latLng = new LatLng(location.lat, location.lon);
        if (markerRed == null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .snippet("time : " + DateUtil.timeToString(System.currentTimeMillis()))
                    .setIcon(markerRedIcon)
                    .setPosition(latLng);
            // The snippet carries the time of the update. Later calls refresh it and slide the
            // marker over 180 ms with no listener, so no accuracy circle moves with it.
            markerRed = mapboxMap.addMarker(markerOption);
        } else {
            markerRed.setSnippet("time : " + DateUtil.timeToString(System.currentTimeMillis()));
            ValueAnimator markerAnim = ObjectAnimator.ofObject(markerRed, "position",
                    new LatLngEvaluator(), markerRed.getPosition(), latLng);
            markerAnim.setDuration(180);
            markerAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            markerAnim.start();
        }
    }

    /**
     * The first call adds the red marker plus an opaque A_SDK_PIN_ID circle sized from accuracy;
     * later calls only slide the marker over 180 ms. If moveRttLocationPin created markerRed
     * first, this method goes straight to the animation branch.
     */
    @Override
    public void moveALocationPin(final com.tallano.mapsupport.utils.LatLng location, float accuracy) {
        if (mapboxMap == null) {
            return;
        }
        if (location == null) {
            return;
        }
        if (markerManager == null) {
            return;
        }

        LatLng latLng = new LatLng(location.lat, location.lon);
        if (markerRed == null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .setIcon(markerRedIcon)
                    .setPosition(latLng);
            markerRed = mapboxMap.addMarker(markerOption);
            markerManager.setPointProperties(A_SDK_PIN_ID, circleColor(0x6f303941),
                    circleOpacity(1f), circleRadius(CoorUtil.getCircle(accuracy)));
            markerManager.addSingleMarker(A_SDK_PIN_ID, latLng);
        } else {
            ValueAnimator markerAnim = ObjectAnimator.ofObject(markerRed, "position",
                    new LatLngEvaluator(), markerRed.getPosition(), latLng);
            markerAnim.setDuration(180);
            markerAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            markerAnim.start();
        }
    }

    /**
     * Adds one marker per entry with that entry's icon. Earlier markers are kept, so repeated
     * calls stack until setRttApInvisible. It needs a ready map, since mapboxMap is used unchecked
     * here.
     */
    @Override
    public void showRttAp(HashMap<LatLng, Icon> map) {
        if (map == null || map.size() == 0) {
            return;
        }
        LogUtil.e("TEST_RTT", " showRttAp >");
        mapboxLatlng = new ArrayList<>();
        Set<LatLng> set = map.keySet();
        for (LatLng l : set) {
            Icon icon = map.get(l);
            MarkerOptions markerOption = new MarkerOptions()
                    .setIcon(icon)
                    .setPosition(l);
            rttApMarkers.add(mapboxMap.addMarker(markerOption));
        }
    }

    /**
     * Converts the camera target to the app's own LatLng type; returns null before the map is
     * ready or when the camera has no target.
     */
    @Override
    public com.tallano.mapsupport.utils.LatLng getCurMapLocation() {
        if (mapboxMap == null) {
            return null;
        }
        com.tallano.mapsupport.utils.LatLng latLng = null;
        CameraPosition position = mapboxMap.getCameraPosition();
        if (position != null && position.target != null) {
            latLng = new com.tallano.mapsupport.utils.LatLng(position.target.getLatitude(), position.target.getLongitude());
        }
        return latLng;
    }

    /**
     * Loads the bundled T2_indoor.json asset and shows it for a fixed building id on the UI
     * thread. context must be an Activity for the cast, and wzMap must already exist.
     */
    @Override
    public void showStaticIndoorView() {
        ((Activity) context).runOnUiThread(() -> {
            String jsonString = ReadAssetsUtils.getJson(context, "T2_indoor.json");
            wzMap.showIndoorMap("T2_420190025F10500001", jsonString);
        });
    }

    /**
     * The radius interpolates twice: by mag at zoom 7 and at zoom 16, then between those two
     * zooms. For mag 6 that gives 4 at zoom 7 and 50 at zoom 16, so 27 at zoom 11.5.
     */
    private Layer addCircleLayer(String layerId, String source) {
        // Add a circle layer for individual earthquakes
        CircleLayer circlelayer = new CircleLayer(layerId, source);
        circlelayer.setProperties(
                circleRadius(
                        interpolate(linear(), zoom(),
                                literal(7), interpolate(linear(), get("mag"),
                                        stop(1, 1),
                                        stop(6, 4)
                                ),
                                literal(16), interpolate(linear(), get("mag"),
                                        stop(1, 5),
                                        stop(6, 50)
                                )
                        )
                ),
                // circle color graded by magnitude
                circleColor(
                        interpolate(linear(), get("mag"),
                                literal(1), rgba(33, 102, 172, 0),
                                literal(2), rgb(103, 169, 207),
                                literal(3), rgb(209, 229, 240),
                                literal(4), rgb(253, 219, 199),
                                literal(5), rgb(239, 138, 98),
                                literal(6), rgb(178, 24, 43)
                        )
                ),
                circleOpacity(
                        interpolate(linear(), zoom(),
                                stop(7, 0),
                                stop(8, 1)
                        )
                ),
                circleStrokeColor("white"),
                circleStrokeWidth(1f)
        );
        return circlelayer;
    }


    /**
     * Runs after initMap and again after each changeStyle. firstReady guards the listeners that
     * must be added only once. Zoom limits of 4 to 25 and a new MarkerManager are applied every
     * time. If wzMap is missing, it returns before the listener hears anything.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        boolean firstReady = this.mapboxMap == null;
        this.mapboxMap = mapboxMap;
        mapboxMap.setMaxZoomPreference(25);
        mapboxMap.setMinZoomPreference(4);
        if (firstReady) {
            // Passes the camera bearing to startIvCompass on every camera move.
            mapboxMap.addOnCameraMoveListener(() -> startIvCompass((float) mapboxMap.getCameraPosition().bearing));
        }
        markerManager = new com.tallano.map.marker.MarkerManager(mapboxMap);

        if (wzMap == null) {
            return;
        }

        // A style load is reported only when changeStyle caused this call.
        if (isSetStyle) {
            if (this.listener != null) {
                this.listener.onMapStyleLoad();
            }
            isSetStyle = false;
        }
        wzMap.getCurrentLocationBuildingInfo();

        if (firstReady) {
            mapboxMap.addOnMoveListener(new MapboxMap.OnMoveListener() {
                @Override
                public void onMoveBegin(MoveGestureDetector detector) {
                    if (WZMap.this.listener != null) {
                        WZMap.this.listener.onMoveBegin();
                    }
                }

                @Override
                public void onMove(MoveGestureDetector detector) {
                    if (WZMap.this.listener != null) {
                        WZMap.this.listener.onMoving();
                    }
                }

                @Override
                public void onMoveEnd(MoveGestureDetector detector) {
                    if (WZMap.this.listener != null) {
                        WZMap.this.listener.onMoveEnd();
                    }
                }
            });
            mapboxMap.addOnMapLongClickListener(this);
        }
        // onMapReady is reported on every ready, including after a style change, where it follows
        // onMapStyleLoad.
        if (listener != null) {
            listener.onMapReady();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the pin has settled, the current floor is reapplied and the accuracy circle is
        // redrawn at the last camera position, or at the pin when no camera position is known yet.
        switchMapFloor(currentFloor);
        // markerBlack is non-null here, because only its animation in moveWzSDKLocationPin
        // registers this listener.
        LatLng circlePos = wzSdkPinLastPos != null ? wzSdkPinLastPos : markerBlack.getPosition();
        markerManager.addSingleMarker(WZ_SDK_PIN_ID, new LatLng(circlePos.getLatitude(), circlePos.getLongitude()));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Hides the accuracy circle while the black pin slides; onAnimationEnd adds it back.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        markerManager.setMarkerInvisible(WZ_SDK_PIN_ID);
    }

    /**
     * Rebuilds the floor strip on the UI thread and picks a floor. The first building seen uses
     * floorID. A different building uses its remembered floor or F1. The same building keeps the
     * floor already showing. An empty floorID hides the strip, and a null building with a floorID
     * changes nothing.
     */
    @Override
    public void onIndoorMapDetected(Building building, String floorID) {
        if (adapter == null) {
            return;
        }
        if (listView == null) {
            return;
        }

        ((Activity) context).runOnUiThread(() -> {
            if (floorID == null || TextUtils.isEmpty(floorID)) {
                listView.setVisibility(View.GONE);
            } else {
                if (building != null) {
                    listView.setVisibility(View.VISIBLE);
                    String[] floorsArray = building.floorIds;
                    floorsArray = ArrayUtil.reverseArray(floorsArray);
                    floors.clear();
                    floors.addAll(Arrays.asList(floorsArray));
                    // notifyDataSetInvalidated makes the adapter redraw from the replaced floors
                    // list before a floor is selected.
                    adapter.notifyDataSetInvalidated();

                    if (lastCameraFocusBuildingId == null) {
                        switchMapFloor(floorID);
                    } else if (!lastCameraFocusBuildingId.equals(building.id)) {
                        if (cameraFocusBuildingIdFloorMap.get(building.id) != null) {
                            switchMapFloor(cameraFocusBuildingIdFloorMap.get(building.id));
                        } else {
                            switchMapFloor("F1");
                        }
                    }
                    // Updated after the floor choice, so the comparison above sees the previous
                    // building.
                    lastCameraFocusBuildingId = building.id;
                    lastMarkerMapId = StringUtil.getMapId(lastCameraFocusBuildingId, currentFloor);
                }
            }
        });
    }

    /**
     * Position the black pin is moved to when the selected floor is not the floor where it was
     * placed.
     */
    LatLng zero_pos = new LatLng(0, 0);

    /**
     * Switches to the tapped floor, then decides whether the black pin belongs on it. With no
     * known building, the pin and circle are always shown at the last camera target. Otherwise the
     * tapped floor is remembered for the building, and the pin is shown only when building plus
     * floor give lastMarkerMapId.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (wzMap != null && adapter != null) {
            switchFloorImp(position);
        }
        // Before the first location pin and camera move there is no pin to show or hide.
        if (markerBlack == null || wzSdkPinLastPos == null) {
            return;
        }
        // The literal string "null" is treated the same as a missing building id.
        if (lastCameraFocusBuildingId == null || lastCameraFocusBuildingId.equals("null")) {
            markerBlack.setPosition(wzSdkPinLastPos);
            markerManager.setPointProperties(WZ_SDK_PIN_ID, PropertyFactory.circleColor(0x6f303941),
                    PropertyFactory.circleOpacity(.4f), PropertyFactory.circleRadius(CoorUtil.getCircle(wzSdklastAccuracy)));
            markerManager.addSingleMarker(WZ_SDK_PIN_ID, wzSdkPinLastPos);
            return;
        }

        // An empty currentFloor stops here, after the floor has switched but before the choice is
        // remembered.
        if (floors.get(position) == null || TextUtils.isEmpty(currentFloor)) {
            return;
        }
        String floorName = floors.get(position);
        cameraFocusBuildingIdFloorMap.put(lastCameraFocusBuildingId, floorName);
        // Example: the pin was reported on F2 of building B and the user taps F1 of B. The ids
        // differ, so the pin is parked. Tapping F2 again restores it with the saved accuracy.
        if (!StringUtil.getMapId(lastCameraFocusBuildingId, floorName).equals(lastMarkerMapId)) {
            markerBlack.setPosition(zero_pos);
            markerManager.setMarkerInvisible(WZ_SDK_PIN_ID);
        } else {
            markerBlack.setPosition(wzSdkPinLastPos);
            markerManager.setPointProperties(WZ_SDK_PIN_ID, PropertyFactory.circleColor(0x6f303941),
                    PropertyFactory.circleOpacity(.4f), PropertyFactory.circleRadius(CoorUtil.getCircle(wzSdklastAccuracy)));
            markerManager.addSingleMarker(WZ_SDK_PIN_ID, wzSdkPinLastPos);
        }
    }

    /**
     * Applies a list position to WzIndoorMap and to the adapter's selection. Any exception, such
     * as from a position of -1 or one past the list, is swallowed, so a bad position leaves the
     * floor and the selection as they were.
     */
    private void switchFloorImp(int position) {
        try {
            wzMap.setIndoorMapFloor(floors.get(position));
            adapter.setSelectedPostion(position);
            adapter.notifyDataSetInvalidated();
        } catch (Exception e) {

        }
    }

    /**
     * Only logs the pressed coordinates.
     */
    @Override
    public void onMapLongClick(LatLng point) {
        logger.info("onMapLongClick:{},{}", point.getLatitude(), point.getLongitude());
    }

    /**
     * Builds one point fence per location with a radius of 10 times its index (0, 10, 20, …) under
     * the keys map0, map1, …. It then passes them to setRoundFence, which also removes any earlier
     * round fence whose key is not among them.
     */
    private void setMockFence(List<com.tallano.mapsupport.utils.LatLng> list) {
        List<Feature> featureList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            com.tallano.mapsupport.utils.LatLng latLng = list.get(i);
            Feature feature = Feature.fromGeometry(Point.fromLngLat(latLng.lon, latLng.lat));
            feature.addNumberProperty("radius", i * 10);
            featureList.add(feature);
        }
        java.util.Map<String, Feature> map = new HashMap<>();

        for (int i = 0; i < featureList.size(); i++) {
            map.put("map" + i, featureList.get(i));
        }

        setRoundFence(map);
    }
}
