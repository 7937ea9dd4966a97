/*
 * Draws one fixed building floor taken from Option's static building and floor. The constructor
 * chooses and creates the cache directory, moves the camera to the static position at zoom 17 and
 * builds the map id. run uses the cached file if its content is usable, otherwise deletes it and
 * downloads again. show adds the converted source with colour and text layers, then hides every
 * map layer whose id starts with "building".
 */
package com.tallano.map.indoormap.controller;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.tallano.map.indoormap.layer.LayerFactory;
import com.tallano.map.indoormap.loader.MapLoader;
import com.tallano.map.indoormap.util.CoorCalculateUtil;
import com.tallano.map.indoormap.util.Downloader;
import com.tallano.map.indoormap.util.FileUtil;
import com.tallano.map.indoormap.util.Option;
import com.tallano.map.indoormap.util.StringUtil;

import java.io.File;
import java.util.List;

public class StaticShow implements Runnable {

    private Context context;
    private MapboxMap mapboxMap;
    private Option option;
    private String buildingId;
    private String floorId;
    private final String mapId;


    public StaticShow(Context context, Option option, MapboxMap mapboxMap) {
        this.context = context;
        this.option = option;
        this.buildingId = option.staticBuilding;
        this.floorId = option.staticFloor;
        this.mapboxMap = mapboxMap;

        // cacheDir is written back into the shared Option, so ShowWorker, which reads
        // option.cacheDir, resolves the same files.
        if (option.saveMapToSDCard) {
            // Above Android Q the app-specific external directory is used; Q and below use the
            // external storage root.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                option.cacheDir = context.getExternalFilesDir(null) + File.separator + "wzmap";
            } else {
                option.cacheDir = Environment.getExternalStorageDirectory() + File.separator + "wzmap";
            }
        } else {
            // 默认放在内部存贮
            option.cacheDir = context.getFilesDir().getAbsolutePath() + File.separator + "wzmap";
        }

        File file = new File(option.cacheDir);
        // Creates any missing parent directories; a failure is not checked here.
        if (!file.exists()) {
            file.mkdirs();
        }
        // option.staticLatLng must be set before construction; the camera moves at once on the
        // calling thread.
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(option.staticLatLng, 17));
        mapId = StringUtil.getMapId(buildingId, floorId);
    }

    /**
     * A cached file that is empty, a 404 body or invalid JSON is deleted and fetched again. All
     * exceptions are logged.
     */
    @Override
    public void run() {
        try {
            String path = StringUtil.getAbsolutePath(option.cacheDir, buildingId, floorId);
            File f = new File(path);
            if (f.exists()) {
                String content = FileUtil.readDataFromPathAndDecode(path);
                // Content must be non-empty, not a 404 body and valid JSON to be shown from cache.
                if (!TextUtils.isEmpty(content) && !StringUtil.is404(content) && StringUtil.isValidJson(content)) {
                    showStaticLocal(content);
                } else {
                    f.delete();
                    download();
                }
            } else {
                download();
            }
        } catch (Exception e) {
            Log.e("StaticShow", "Failed to show static map " + mapId, e);
        }
    }


    private void showStaticLocal(String content) {
        show(content);
    }

    private void download() {
        // The file is fetched into cacheDir under this mapId. Only success draws the map; failures
        // and progress are ignored.
        Downloader.getInstance().download(option.cacheDir, mapId, MapLoader.getDownloadUrl(buildingId, floorId), new Downloader.DownLoadListener() {
            @Override
            public void onSuccess(String mapId, String content) {
                StaticShow.this.show(content);
            }

            @Override
            public void onFail(String mapId, int err, String msg) {

            }

            @Override
            public void onProgress(String mapId, int progress) {

            }
        });
    }

    private void show(String content) {
        // Converted the same way ShowWorker converts before caching, then added under mapId for
        // the source and the main layer id.
        String geoJson = CoorCalculateUtil.coorTran(content);
        GeoJsonSource source = new GeoJsonSource(mapId, geoJson);
        Layer layer = LayerFactory.getLayer(mapId, mapId, "COLOR", option);
        Layer textLayer = LayerFactory.getLayer(mapId +"-text", mapId, "TEXT", option);
        mapboxMap.addSource(source);
        mapboxMap.addLayerBelow(layer, "com.mapbox.annotations.points");
        mapboxMap.addLayerBelow(textLayer, "com.mapbox.annotations.points");

        if(mapboxMap!=null){
            List<Layer> layers = mapboxMap.getLayers();
            for(Layer ll:layers){
                // Hides layers whose id begins with "building" so they do not draw over the indoor
                // map.
                if(ll!=null&&ll.getId().startsWith("building")){
                    ll.setProperties(ShowWorker.NONE);
                }
            }
        }


    }
}
