// Stand-in for the Mapbox Maps SDK 6.x MapboxMapOptions (the renderer is not rebuilt): settings for a new MapView.
package com.mapbox.mapboxsdk.maps;

public class MapboxMapOptions {
    String styleUrl;
    boolean debugActive;
    boolean logoEnabled = true;
    boolean attributionEnabled = true;
    boolean compassEnabled = true;

    public MapboxMapOptions styleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
        return this;
    }

    public MapboxMapOptions debugActive(boolean enabled) {
        this.debugActive = enabled;
        return this;
    }

    public MapboxMapOptions logoEnabled(boolean enabled) {
        this.logoEnabled = enabled;
        return this;
    }

    public MapboxMapOptions attributionEnabled(boolean enabled) {
        this.attributionEnabled = enabled;
        return this;
    }

    public MapboxMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }
}
