/*
 * Keeps one GeoJSON source and one circle layer per id on a MapboxMap, both registered under that
 * same id, and feeds point sets into them. addSingleMarker, addMarker and addMarkers each build a
 * FeatureCollection and pass it to updateSinglePointLayer. That method creates the source and
 * layer the first time an id is seen, and on later calls swaps in the new data and shows the layer
 * again. Style given through setPointProperties is remembered per id, so a layer created later
 * still picks it up. Hiding only changes the layer's visibility; the source and its data stay on
 * the map.
 */
package com.tallano.map.marker;

import android.graphics.Color;
import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mapbox.mapboxsdk.style.expressions.Expression.exponential;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.interpolate;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.zoom;
import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

final class Imp {

    /**
     * Filled together with cacheLayer, and only after map.addLayer has succeeded for the id.
     */
    private Map<String, GeoJsonSource> cacheGeoJsonSource = new HashMap<>();
    /**
     * An id appears here only once its layer was actually added to the map, so the visibility and
     * style methods do nothing for ids whose layer does not exist yet.
     */
    private Map<String, Layer> cacheLayer = new HashMap<>();
    /**
     * Last style array given for each id, applied when that id's layer is created; a new call
     * replaces the stored array rather than merging with it.
     */
    private Map<String, PropertyValue<?>[]> cacheProperties = new HashMap<>();
    /**
     * Points accumulated by addMarker for each id; the other add methods neither read nor change
     * these lists.
     */
    private Map<String, List<Feature>> cacheFeatures = new HashMap<>();

    private MapboxMap map;

    Imp(MapboxMap map) {
        this.map = map;
    }

    synchronized void addSingleMarker(String id,LatLng latLng) {
        // GeoJSON points take longitude first, which is why the LatLng parts are passed in swapped
        // order.
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(Arrays.asList(Feature
                .fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()))));
        updateSinglePointLayer(id,featureCollection);
    }

    /**
     * Appends to the id's stored list and resends the whole list, so three calls with the same id
     * leave a source holding three points.
     */
    synchronized void addMarker(String id, LatLng latLng) {
        Feature feature = Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        List<Feature> featureList = cacheFeatures.get(id);
        if (featureList == null) {
            featureList = new ArrayList<>();
            cacheFeatures.put(id, featureList);
        }
        featureList.add(feature);
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(featureList);
        updateSinglePointLayer(id, featureCollection);
    }

    /**
     * Only reaches layers already in cacheLayer; the next add call for the id makes the layer
     * visible again.
     */
    void setMarkerInvisible(String id) {
        Layer layer = cacheLayer.get(id);
        if (layer != null) {
            layer.setProperties(visibility(NONE));
        }
    }

    /**
     * The array is stored even when no layer exists yet, so the creation path in
     * updateSinglePointLayer applies it; an existing layer gets it immediately.
     */
    void setPointProperties(String id, PropertyValue<?>... propertyValues) {
        Layer layer = cacheLayer.get(id);
        cacheProperties.put(id, propertyValues);
        if (layer != null) {
            layer.setProperties(propertyValues);
        }
    }

    private void updateSinglePointLayer(String id,FeatureCollection featureCollection) {
        if (map != null) {
            // The id is used as the source id, and the cast assumes any source found under it is a
            // GeoJsonSource.
            GeoJsonSource geoJsonSource = (GeoJsonSource) map.getSource(id);
            if (geoJsonSource == null) {
                geoJsonSource = new GeoJsonSource(id, featureCollection);
                map.addSource(geoJsonSource);
                Layer layer = new CircleLayer(id, id);
                PropertyValue<?>[] properties = cacheProperties.get(id);
                if(properties!=null){
                    layer.setProperties(properties);
                }else{
                    // Default style is green and fully opaque, with a radius of 1 at zoom 12, 2 at
                    // 15, 3 at 17 and 4 at 19; exponential base 1 is linear between stops, so zoom
                    // 16 gives 2.5.
                    layer.setProperties(
                            circleColor("#27ae60"),
                            circleOpacity(1f)
                            ,
                            circleRadius(
                                    interpolate(exponential(1f), zoom(), stop(12f, 1f),
                                            stop(15f, 2f), stop(17f, 3f), stop(19f, 4f))));
                }
                // Applied after either style branch, so every new layer also labels its points
                // with the feature property "1" in small white text that may overlap.
                layer.setProperties(
                        textField(Expression.toString(get("1"))),
                        textSize(8f),
                        textColor(Color.WHITE),
                        textIgnorePlacement(true),
                        textAllowOverlap(true));
                // The layer is drawn only between zoom 8 and zoom 30.
                layer.setMaxZoom(30);
                layer.setMinZoom(8);
                // The caches are written only on success; on failure the just-added source is
                // removed, so the next call for this id takes the creation path again instead of
                // the update path.
                try {
                    map.addLayer(layer);
                    cacheGeoJsonSource.put(id, geoJsonSource);
                    cacheLayer.put(id, layer);
                }catch (Throwable e){
                    map.removeSource(id);
                    Log.e("Imp", "Could not add layer " + id, e);
                }
            } else {
                // The source exists: the layer is shown again in case it was hidden, then its data
                // is replaced.
                Layer layer = cacheLayer.get(id);
                if (layer != null) {
                    layer.setProperties(visibility(VISIBLE));
                }
                geoJsonSource.setGeoJson(featureCollection);
            }
        }
    }

    /**
     * Works the same as setMarkerInvisible: the source, layer and stored points remain in place.
     */
    public void removeMarker(String id) {
        Layer layer = cacheLayer.get(id);
        if(layer!=null){
            layer.setProperties(visibility(NONE));
        }
    }

    /**
     * Replaces the id's source data with exactly this list; an empty list produces an empty
     * collection, which clears the points.
     */
    public void addMarkers(String id, List<LatLng> poselist) {
        List<Feature> features = new ArrayList<>();
        for (LatLng latLng : poselist) {
            features.add(Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude())));
        }
        updateSinglePointLayer(id, FeatureCollection.fromFeatures(features));
    }

}
