/*
 * Chooses the map backend at injection time from the global current-map setting. getMap returns
 * the matching Map wrapper. getMapView builds the matching Android view for the stored activity: a
 * com.baidu MapView, an AMap MapView, or a Mapbox MapView styled from the current map style. Both
 * methods read the setting on every call, so they can disagree if it changes between them, and
 * both throw IllegalStateException for any other value.
 */
package com.tallano.demo.dagger.module;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.tallano.demo.common.MyApp;
import com.tallano.mapsupport.BDMap;
import com.tallano.mapsupport.GDMap;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.WZMap;

import dagger.Provides;

@dagger.Module
public class MapModule {

    /**
     * Context for every view that getMapView creates; kept for the module's lifetime.
     */
    private Activity activity;
    public MapModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public Map getMap() {
        switch (MyApp.getAppContext().globalInfo.getCurrentMap()) {
            case BD:
                return new BDMap();
            case GD:
                return new GDMap();
            case WZ:
                return new WZMap();
            default:
                throw new IllegalStateException("not supported map");
        }
    }

    @Provides
    public View getMapView() {
        switch (MyApp.getAppContext().globalInfo.getCurrentMap()) {
            case BD:
                return new com.baidu.mapapi.map.MapView(activity);
            case GD:
                return new MapView(activity);
            case WZ:
                MapboxMapOptions options = new MapboxMapOptions();
                String curStyle = MyApp.getAppContext().globalInfo.getCurMapStyle().name();
                Log.i("TAG_TEST", "curStyle" + curStyle);
                // The style enum's name is compared as a string. Any name other than these three,
                // including new enum constants, falls back to the default asset style.
                if ("LIGHT_BLUE".equals(curStyle)) {
                    options.styleUrl("asset://light_blue_style.json");
                } else if ("GRAY_WHITE".equals(curStyle)) {
                    options.styleUrl("asset://gray_white_style.json");
                } else if ("DARK_BLUE".equals(curStyle)) {
                    options.styleUrl("asset://dark_blue_style.json");
                } else {
                    options.styleUrl("asset://default_style.json");
                }

                options.debugActive(false);
                options.logoEnabled(false);
                options.attributionEnabled(false);
                options.compassEnabled(false);
                com.mapbox.mapboxsdk.maps.MapView mapView = new com.mapbox.mapboxsdk.maps.MapView(activity, options);
                return mapView;
            default:
                throw new IllegalStateException("not supported map");
        }
    }
}
