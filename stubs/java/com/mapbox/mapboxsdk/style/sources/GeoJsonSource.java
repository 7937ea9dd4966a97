// Stand-in for the Mapbox Maps SDK 6.x GeoJsonSource (the renderer is not rebuilt): keeps the GeoJSON text last set.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

public class GeoJsonSource extends Source {
    private volatile String geoJson;

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        setGeoJson(geoJson);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
    }

    public void setGeoJson(FeatureCollection features) {
        this.geoJson = features == null ? null : features.toJson();
    }

    public void setGeoJson(Feature feature) {
        this.geoJson = feature == null ? null : feature.toJson();
    }

    /**
     * The data as GeoJSON text.
     */
    public String getGeoJson() {
        return geoJson;
    }
}
