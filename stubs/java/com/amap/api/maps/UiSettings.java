// Stand-in for the AMap 3D map SDK UiSettings (the renderer is not rebuilt): which map controls are on.
package com.amap.api.maps;

/**
 * Setters only store values, which nothing reads; AMap shows or hides the controls and moves the
 * logo.
 */
public final class UiSettings {
    private boolean scaleControlsEnabled;
    private boolean compassEnabled;
    private boolean indoorSwitchEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;
    private int logoBottomMargin;
    private int logoLeftMargin;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setLogoBottomMargin(int pixels) {
        logoBottomMargin = pixels;
    }

    public void setLogoLeftMargin(int pixels) {
        logoLeftMargin = pixels;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
        indoorSwitchEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
