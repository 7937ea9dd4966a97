// Stand-in for the Mapbox Maps SDK 6.x MapboxMap (the renderer is not rebuilt): nothing is drawn; the style URL,
// sources, layers (in drawing order), markers and the camera are kept so what the app drew can be read back.
// Camera and style callbacks come on the main looper.
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {
    private static final double DEFAULT_MIN_ZOOM = 0;
    private static final double DEFAULT_MAX_ZOOM = 25.5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveStartedListener> cameraMoveStartedListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new CopyOnWriteArrayList<>();
    private volatile CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private volatile String styleUrl;
    private double minZoom = DEFAULT_MIN_ZOOM;
    private double maxZoom = DEFAULT_MAX_ZOOM;
    private LatLngBounds targetBounds;

    MapboxMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- style

    /**
     * Only the URL is kept (nothing is fetched or drawn); the listener hears of it on the main looper. As with a real
     * style change, the sources and layers added at run time go with the old style (markers stay).
     */
    public void setStyleUrl(final String url, final OnStyleLoadedListener listener) {
        styleUrl = url;
        synchronized (sources) {
            sources.clear();
        }
        synchronized (layers) {
            layers.clear();
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onStyleLoaded(url));
        }
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    // ---- sources and layers

    public void addSource(Source source) {
        // A duplicate id throws IllegalStateException here, while Mapbox throws its own
        // CannotAddSourceException.
        synchronized (sources) {
            if (sources.containsKey(source.getId())) {
                throw new IllegalStateException("Source " + source.getId() + " already exists");
            }
            sources.put(source.getId(), source);
        }
    }

    public Source getSource(String sourceId) {
        synchronized (sources) {
            return sources.get(sourceId);
        }
    }

    public Source removeSource(String sourceId) {
        synchronized (sources) {
            return sources.remove(sourceId);
        }
    }

    public List<Source> getSources() {
        synchronized (sources) {
            return new ArrayList<>(sources.values());
        }
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, -1);
    }

    /**
     * Drawn just under the layer named below; on top when there is no such layer.
     */
    public void addLayerBelow(Layer layer, String below) {
        synchronized (layers) {
            addLayerAt(layer, indexOfLayer(below));
        }
    }

    /**
     * Drawn just over the layer named above; on top when there is no such layer.
     */
    public void addLayerAbove(Layer layer, String above) {
        synchronized (layers) {
            int index = indexOfLayer(above);
            addLayerAt(layer, index < 0 ? -1 : index + 1);
        }
    }

    private void addLayerAt(Layer layer, int index) {
        synchronized (layers) {
            // A duplicate id throws IllegalStateException here, while Mapbox throws its own
            // CannotAddLayerException.
            if (indexOfLayer(layer.getId()) >= 0) {
                throw new IllegalStateException("Layer " + layer.getId() + " already exists");
            }
            if (index < 0) {
                layers.add(layer);
            } else {
                layers.add(index, layer);
            }
        }
    }

    private int indexOfLayer(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(layerId)) {
                return i;
            }
        }
        return -1;
    }

    public Layer getLayer(String layerId) {
        synchronized (layers) {
            int index = indexOfLayer(layerId);
            return index < 0 ? null : layers.get(index);
        }
    }

    /**
     * A copy, bottom layer first.
     */
    public List<Layer> getLayers() {
        synchronized (layers) {
            return new ArrayList<>(layers);
        }
    }

    public Layer removeLayer(String layerId) {
        synchronized (layers) {
            int index = indexOfLayer(layerId);
            return index < 0 ? null : layers.remove(index);
        }
    }

    public Layer removeLayer(Layer layer) {
        synchronized (layers) {
            return layers.remove(layer) ? layer : null;
        }
    }

    // ---- markers

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = new Marker(markerOptions, this);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public synchronized void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public synchronized void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public synchronized void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        this.targetBounds = bounds;
    }

    /**
     * Moves at once; the camera listeners hear of it on the main looper.
     */
    public void moveCamera(CameraUpdate update) {
        setCamera(update);
        mainHandler.post(this::notifyCameraMoved);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 300);
    }

    /**
     * The camera gets there on the main looper.
     */
    public void animateCamera(final CameraUpdate update, int durationMs) {
        // This stub ignores durationMs: the camera jumps in one posted step and each listener
        // hears of it once. Mapbox eases over the duration and reports moves along the way.
        mainHandler.post(() -> {
            setCamera(update);
            notifyCameraMoved();
        });
    }

    private synchronized void setCamera(CameraUpdate update) {
        CameraPosition next = update.getCameraPosition(this);
        if (next == null) {
            return;
        }
        LatLng target = next.target;
        if (targetBounds != null && target != null) {
            target = targetBounds.clamp(target);
        }
        double zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        cameraPosition = new CameraPosition.Builder(next).target(target).zoom(zoom).build();
    }

    private void notifyCameraMoved() {
        for (OnCameraMoveStartedListener listener : cameraMoveStartedListeners) {
            listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
        for (OnCameraMoveListener listener : cameraMoveListeners) {
            listener.onCameraMove();
        }
        for (OnCameraIdleListener listener : cameraIdleListeners) {
            listener.onCameraIdle();
        }
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListeners.remove(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.remove(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    /**
     * A long press on the MapView at point.
     */
    void onLongClick(LatLng point) {
        for (OnMapLongClickListener listener : mapLongClickListeners) {
            listener.onMapLongClick(point);
        }
    }

    /**
     * A drag on the MapView: the camera target moves to newTarget.
     */
    void onDrag(int phase, LatLng newTarget) {
        if (phase == 0) {
            for (OnMoveListener listener : moveListeners) {
                // This stub passes null where Mapbox passes the MoveGestureDetector. A drag here
                // also reaches no OnCameraMoveStartedListener, while Mapbox reports a gesture
                // start to them.
                listener.onMoveBegin(null);
            }
        }
        if (newTarget != null) {
            final LatLng target = newTarget;
            setCamera(map -> new CameraPosition.Builder(map.getCameraPosition()).target(target).build());
            for (OnMoveListener listener : moveListeners) {
                listener.onMove(null);
            }
            for (OnCameraMoveListener listener : cameraMoveListeners) {
                listener.onCameraMove();
            }
        }
        if (phase == 2) {
            for (OnMoveListener listener : moveListeners) {
                listener.onMoveEnd(null);
            }
            for (OnCameraIdleListener listener : cameraIdleListeners) {
                listener.onCameraIdle();
            }
        }
    }

    public interface OnStyleLoadedListener {
        void onStyleLoaded(String style);
    }

    public interface OnCameraMoveStartedListener {
        /**
         * Only this reason is defined in this stub, while Mapbox also has REASON_API_GESTURE (1)
         * and REASON_DEVELOPER_ANIMATION (2).
         */
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }
}
