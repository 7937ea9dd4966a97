// Stand-in for the Mapbox Maps SDK 6.x MapView (the renderer is not rebuilt): a plain View that owns one MapboxMap.
// getMapAsync answers on the main looper; a long press reports the point under the finger and a drag moves the camera
// (web-Mercator projection of the camera, tilt and bearing ignored).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * This is a plain View here, while the Mapbox MapView is a FrameLayout that holds its drawing
 * surface. Only a one-finger drag and a long press are handled, with no pinch zoom, rotation or
 * fling.
 */
public class MapView extends View {
    private static final double TILE_SIZE = 512;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapboxMap mapboxMap = new MapboxMap();
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLongClickable(true);
        setOnLongClickListener(v -> {
            if (dragging) {
                return false;
            }
            mapboxMap.onLongClick(fromScreen(downX, downY));
            return true;
        });
    }

    public MapView(Context context, MapboxMapOptions options) {
        this(context, (AttributeSet) null);
        if (options != null) {
            if (options.styleUrl != null) {
                setStyleUrl(options.styleUrl);
            }
            mapboxMap.getUiSettings().setLogoEnabled(options.logoEnabled);
            mapboxMap.getUiSettings().setAttributionEnabled(options.attributionEnabled);
            mapboxMap.getUiSettings().setCompassEnabled(options.compassEnabled);
        }
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    public void setStyleUrl(String url) {
        mapboxMap.setStyleUrl(url, null);
    }

    /**
     * These lifecycle calls do nothing in this stub, while Mapbox needs them to drive its
     * renderer. Here onDestroy only stops a pending getMapAsync answer.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    cancelLongPress();
                    mapboxMap.onDrag(0, null);
                }
                if (dragging) {
                    // The point that was under the finger follows it.
                    float centerX = getWidth() / 2f - (event.getX() - lastX);
                    float centerY = getHeight() / 2f - (event.getY() - lastY);
                    mapboxMap.onDrag(1, fromScreen(centerX, centerY));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    mapboxMap.onDrag(2, null);
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * The coordinate shown at view pixel (x, y).
     */
    private LatLng fromScreen(float x, float y) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double worldSize = TILE_SIZE * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
        double centerX = (camera.target.getLongitude() + 180) / 360 * worldSize;
        double sinLat = Math.sin(Math.toRadians(camera.target.getLatitude()));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        double pointX = centerX + (x - getWidth() / 2.0);
        double pointY = centerY + (y - getHeight() / 2.0);
        double longitude = pointX / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * pointY / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
