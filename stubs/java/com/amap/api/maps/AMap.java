// Stand-in for the AMap 3D map SDK AMap (the renderer is not rebuilt): nothing is drawn; markers, circles, polygons
// and the camera are kept so what the app drew can be read back. Camera callbacks come on the main looper.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new CopyOnWriteArrayList<>();
    private volatile CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private OnCameraChangeListener onCameraChangeListener;
    private OnIndoorBuildingActiveListener onIndoorBuildingActiveListener;
    private boolean indoorMapShown;
    private boolean trafficEnabled;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stores the flag here, and the indoor building listener is never called; AMap shows
     * indoor floor plans.
     */
    public void showIndoorMap(boolean enabled) {
        indoorMapShown = enabled;
    }

    /**
     * Only stores the flag; AMap draws live traffic on the roads.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnIndoorBuildingActiveListener(OnIndoorBuildingActiveListener listener) {
        onIndoorBuildingActiveListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The camera gets there on the main looper, and the camera listener hears of it there.
     */
    public void animateCamera(final CameraUpdate update) {
        // Jumps to the end in one posted step, calling each listener method once; AMap animates
        // the move and reports changes along the way.
        mainHandler.post(() -> {
            CameraPosition next = update.change.apply(cameraPosition);
            cameraPosition = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)),
                    next.tilt, next.bearing);
            OnCameraChangeListener listener = onCameraChangeListener;
            if (listener != null) {
                listener.onCameraChange(cameraPosition);
                listener.onCameraChangeFinish(cameraPosition);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays);
        overlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, overlays);
        overlays.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, overlays);
        overlays.add(polygon);
        return polygon;
    }

    /**
     * The markers, circles and polygons on the map, oldest first.
     */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnIndoorBuildingActiveListener {
        void OnIndoorBuilding(IndoorBuildingInfo info);
    }
}
