// Stand-in for the Mapbox Maps SDK 6.x BackgroundLayer (the renderer is not rebuilt).
package com.mapbox.mapboxsdk.style.layers;

public class BackgroundLayer extends Layer {
    public BackgroundLayer(String layerId) {
        super(layerId);
    }
}
