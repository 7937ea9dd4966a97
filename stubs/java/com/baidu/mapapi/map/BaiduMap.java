// Stand-in for the Baidu Map SDK BaiduMap (the renderer is not rebuilt): nothing is drawn; overlays and the map status
// are kept so what the app drew can be read back. Status callbacks come on the main looper.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BaiduMap {
    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private volatile MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnBaseIndoorMapListener onBaseIndoorMapListener;
    private boolean indoorEnabled;
    private String indoorFloor;

    BaiduMap() {
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
        onBaseIndoorMapListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    /**
     * The floor shown in the indoor map of the building with the given id.
     */
    public void switchBaseIndoorMapFloor(String floor, String buildingId) {
        indoorFloor = floor;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Changes at once; the listener hears of it on the main looper.
     */
    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
        mainHandler.post(this::notifyStatusChanged);
    }

    /**
     * The status changes on the main looper.
     */
    public void animateMapStatus(final MapStatusUpdate update) {
        mainHandler.post(() -> {
            apply(update);
            notifyStatusChanged();
        });
    }

    private synchronized void apply(MapStatusUpdate update) {
        MapStatus next = update.change.apply(mapStatus);
        mapStatus = new MapStatus.Builder(next).zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom))).build();
    }

    private void notifyStatusChanged() {
        OnMapStatusChangeListener listener = onMapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /**
     * The overlays on the map, oldest first.
     */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }
}
