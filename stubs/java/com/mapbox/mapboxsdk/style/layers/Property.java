// Stand-in for the Mapbox Maps SDK 6.x Property constants (the renderer is not rebuilt).
package com.mapbox.mapboxsdk.style.layers;

public final class Property {
    public static final String VISIBLE = "visible";
    public static final String NONE = "none";
    public static final String LINE_CAP_SQUARE = "square";
    public static final String LINE_JOIN_MITER = "miter";

    private Property() {
    }
}
