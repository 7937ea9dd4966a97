/*
 * Chooses the map backend from the app's global current-map setting and supplies both the Map
 * wrapper and the matching platform view for a HomeFragment. getMap and getMapView each read the
 * setting at the moment they are called, so the Map and View agree only if the setting stays
 * unchanged between the two calls. Views are created with the fragment's Context, so the fragment
 * must be attached to its host when getMapView runs, since an unattached fragment has no Context.
 */
package com.tallano.demo.dagger.module;

import android.view.View;

import com.amap.api.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.tallano.demo.common.MapStyleEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ui.fragment.HomeFragment;
import com.tallano.mapsupport.BDMap;
import com.tallano.mapsupport.GDMap;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.WZMap;

import dagger.Provides;

@dagger.Module
public class HomeMapModule {
    /**
     * Fragment whose Context is used to create every map view; it is fixed by the constructor.
     */
    private HomeFragment fragment;

    public HomeMapModule(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public Map getMap() {
        // The binding is unscoped, so GD, BD and WZ each produce a new wrapper on every call; any
        // other value throws IllegalStateException.
        switch (MyApp.getAppContext().globalInfo.getCurrentMap()) {
            case GD:
                return new GDMap();
            case BD:
                return new BDMap();
            case WZ:
                return new WZMap();
            default:
                throw new IllegalStateException("not supported map");
        }
    }

    @Provides
    public View getMapView() {
        View view;
        switch (MyApp.getAppContext().globalInfo.getCurrentMap()) {
            case GD:
                MapView gaodeMapView = new MapView(fragment.getContext());
                view = gaodeMapView;
                break;
            case BD:
                com.baidu.mapapi.map.MapView baiduMapView = new com.baidu.mapapi.map.MapView(fragment.getContext());
                view = baiduMapView;
                break;
            case WZ:
                MapboxMapOptions mapboxMapOptions = new MapboxMapOptions();
                // The style is matched by its enum name. An unmatched name falls back to the
                // default asset and also rewrites the global style to DEFAULT, so later reads of
                // the style see the fallback value.
                String styleName = MyApp.getAppContext().globalInfo.getCurMapStyle().name();
                if ("LIGHT_BLUE".equals(styleName)) {
                    mapboxMapOptions.styleUrl("asset://light_blue_style.json");
                } else if ("GRAY_WHITE".equals(styleName)) {
                    mapboxMapOptions.styleUrl("asset://gray_white_style.json");
                } else if ("DARK_BLUE".equals(styleName)) {
                    mapboxMapOptions.styleUrl("asset://dark_blue_style.json");
                } else {
                    MyApp.getAppContext().globalInfo.setCurMapStyle(MapStyleEnum.DEFAULT);
                    mapboxMapOptions.styleUrl("asset://default_style.json");
                }
                // These options are set before the MapView is built because the options object is
                // handed to its constructor.
                mapboxMapOptions.debugActive(false);
                mapboxMapOptions.logoEnabled(false);
                mapboxMapOptions.attributionEnabled(false);
                mapboxMapOptions.compassEnabled(false);
                com.mapbox.mapboxsdk.maps.MapView mapboxMapView = new com.mapbox.mapboxsdk.maps.MapView(fragment.getContext(), mapboxMapOptions);
                view = mapboxMapView;
                break;
            default:
                // Any map type other than GD, BD or WZ fails here, as it does in getMap.
                throw new IllegalStateException("not supported map");
        }
        return view;
    }
}
