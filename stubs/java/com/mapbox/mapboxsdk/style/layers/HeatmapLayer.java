// Stand-in for the Mapbox Maps SDK 6.x HeatmapLayer (the renderer is not rebuilt): a layer drawn from one source.
package com.mapbox.mapboxsdk.style.layers;

public class HeatmapLayer extends Layer {
    private final String sourceId;
    private String sourceLayer;

    public HeatmapLayer(String layerId, String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }
}
