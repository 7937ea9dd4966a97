/*
 * Holds the list of buildings the indoor map knows about, seeded from SQLite at construction and
 * replaced by lists fetched over HTTP, either for buildings near a coordinate or for all
 * buildings. Each request runs asynchronously on OkHttp. On a 200 reply the JSON is parsed into
 * Building objects carrying corner bounds and floor names. That list is swapped into the field
 * under the instance lock and, when non-empty, written to the database and handed to the listener.
 * getDefaultFloorByBuilding reads whichever list is current to choose the first floor to show.
 */
package com.tallano.map.indoormap.loader;

import android.util.Log;

import com.google.gson.Gson;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.tallano.location.toolkit.utils.Constants;
import com.tallano.map.indoormap.model.Building;
import com.tallano.map.indoormap.model.BuildingInfoBean;
import com.tallano.demo.utils.LogUtil;
import com.tallano.map.indoormap.util.Option;
import com.tallano.map.indoormap.util.SQLiteHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BuildingInfoLoader {
    private OkHttpClient httpClient;
    /**
     * Read and replaced under this object's lock: the synchronized methods and the swap blocks in
     * the HTTP callbacks.
     */
    private List<Building> buildings = new ArrayList<>();
    private SQLiteHelper helper;
    private Gson gson = new Gson();
    private Option option;
    /**
     * May be null; both callbacks check before notifying.
     */
    private onBuildingListLoadSuccessListener onBuildingListLoadSuccessListener;

    public interface onBuildingListLoadSuccessListener {
        void onBuildingListLoadSuccess(List<Building> list);
    }

    /**
     * Reads the database synchronously, so helper must be non-null and the list is available
     * before any server call.
     */
    public BuildingInfoLoader(Option option, SQLiteHelper helper, onBuildingListLoadSuccessListener onBuildingListLoadSuccessListener) {
        this.onBuildingListLoadSuccessListener = onBuildingListLoadSuccessListener;
        httpClient = new OkHttpClient();
        this.helper = helper;
        this.option = option;
        buildings = helper.readAllBuildingFromDb();
    }

    /**
     * The lock covers only building and enqueuing the request. The callback runs later on an
     * OkHttp thread and takes the lock again just for the swap, so the listener is called on that
     * background thread.
     */
    public synchronized void loadBuildingListFromServer(LatLng latLng) {
        LogUtil.e("TAG_HTTP", "Building onRequest: url:" + getBuildingInfoUrl(latLng));
        Request request = new Request.Builder().get().url(getBuildingInfoUrl(latLng)).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("TAG_HTTP", "Building onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 reply leaves the list and database unchanged; only the response is
                // closed.
                if (response.code() == 200) {
                    try {
                        String responseString = response.body().string();
                        List<Building> parsed = parseResponse(responseString);
                        synchronized (BuildingInfoLoader.this) {
                            // The swap happens only after parsing succeeds, so a parse failure
                            // keeps the previous list. An empty reply does replace the in-memory
                            // list with an empty one, but it neither touches the database nor
                            // notifies the listener.
                            buildings = parsed;
                        }
                        if (parsed != null && parsed.size() > 0) {
                            helper.writeBuildingListToDb(parsed);
                            if (onBuildingListLoadSuccessListener != null)
                                onBuildingListLoadSuccessListener.onBuildingListLoadSuccess(parsed);
                        }
                    } catch (Throwable e) {
                        // Catches any failure in reading or parsing, such as malformed JSON, a
                        // missing malls array or fewer than four bounds values.
                        Log.e("IndoorMap", "建筑信息加载失败：" + e.getLocalizedMessage());
                    }
                }
                // Reached after success and after a caught failure, so the response is released on
                // both paths.
                response.close();
            }
        });
    }

    /**
     * Works like loadBuildingListFromServer but requests every building, logs the whole body and
     * parses it with parseAllBuildingResponse.
     */
    public synchronized void loadAllBuildingListFromServer() {
        LogUtil.e("TAG_HTTP", "Building onRequest: url:" + Constants.server("https://indoormap.example/map/indoormaps/v1/all"));
        Request request = new Request.Builder().get().url(Constants.server("https://indoormap.example/map/indoormaps/v1/all")).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("TAG_HTTP", "Building onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    try {
                        String responseString = response.body().string();
                        LogUtil.e("TAG_HTTP", "Building onResponse: 200:" + responseString);

                        List<Building> parsed = parseAllBuildingResponse(responseString);
                        synchronized (BuildingInfoLoader.this) {
                            buildings = parsed;
                        }
                        if (parsed != null && parsed.size() > 0) {
                            helper.writeBuildingListToDb(parsed);
                            if (onBuildingListLoadSuccessListener != null)
                                onBuildingListLoadSuccessListener.onBuildingListLoadSuccess(parsed);
                        }
                    } catch(Throwable e) {
                        Log.e("IndoorMap", "建筑信息加载失败：" + e.getLocalizedMessage());
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Longitude comes before latitude in the query. For latitude 31.2 and longitude 121.5 the
     * string passed to Constants.server ends "malls?longitude=121.5&latitude=31.2".
     */
    private String getBuildingInfoUrl(LatLng latLng) {
        return Constants.server(new StringBuilder()
                .append("https://indoormap.example/map/indoormaps/v1/malls?longitude=")
                .append(latLng.getLongitude())
                .append("&latitude=")
                .append(latLng.getLatitude())
                .toString());
    }

    /**
     * 返回当前本地Building 列表信息
     *
     * @return 可能为空。
     */
    public synchronized List<Building> getBuildingInfoFromLocal() {
        // Returns the field's current list itself. A later fetch assigns a new list rather than
        // changing this one, so a caller keeps the old list.
        return buildings;
    }

    /**
     * Looks for the first building whose id matches. It returns "" if no building matches or the
     * building has no floors, returns option.defaultFloor if that id is listed, and otherwise
     * returns the last floor id. With floors {"B1","F1","F2"}, a default of "F1" gives "F1" and a
     * default of "F5" gives "F2".
     */
    public synchronized String getDefaultFloorByBuilding(String buildingID) {
        for (Building building : buildings) {
            if (building.id.equals(buildingID)) {
                if (building.floorIds == null || building.floorIds.length == 0) {
                    return "";
                }
                for (String floorId : building.floorIds) {
                    if (floorId.equals(option.defaultFloor)) {
                        LogUtil.e("SHOWMAP", "检测到建筑 显示默认楼层 ：" + option.defaultFloor);
                        return option.defaultFloor;
                    }
                }
                LogUtil.e("SHOWMAP", "检测到建筑 未检索到默认楼层，展示最高楼层");
                // The log calls this the highest floor, which holds only if the server lists
                // floors in ascending order.
                return building.floorIds[building.floorIds.length - 1];
            }
        }
        return "";
    }

    /**
     * 根据输入的标准声明文件 解析 Building 列表
     *
     * @param response 服务器返回的 响应字符窜
     * @return 当前解析 Building 列表
     */
    private List<Building> parseResponse(String response) {
        // This local list shadows the field, which is untouched until the caller swaps the result
        // in.
        List<Building> buildings = new ArrayList<>();
        BuildingInfoBean buildingInfoBean = gson.fromJson(response, BuildingInfoBean.class);
        for (BuildingInfoBean.MallsBean mallsBean : buildingInfoBean.malls) {
            Building building = new Building();
            building.id = mallsBean.id;
            building.ne = new LatLng();
            // bounds is read as [swLat, swLng, neLat, neLng]. For example, [31.0, 121.0, 31.1,
            // 121.1] gives sw (31.0, 121.0) and ne (31.1, 121.1).
            building.ne.setLatitude(mallsBean.bounds.get(2));
            building.ne.setLongitude(mallsBean.bounds.get(3));
            building.sw = new LatLng();
            building.sw.setLatitude(mallsBean.bounds.get(0));
            building.sw.setLongitude(mallsBean.bounds.get(1));
            // When a mall has no floors, floorIds stays null, and getDefaultFloorByBuilding then
            // returns "".
            if (mallsBean.floors != null && mallsBean.floors.size() > 0) {
                building.floorIds = new String[mallsBean.floors.size()];
                for (int i = 0; i < mallsBean.floors.size(); i++) {
                    building.floorIds[i] = mallsBean.floors.get(i).name;
                }
            }
            buildings.add(building);
        }
        return buildings;
    }

    /**
     * 根据输入的标准声明文件 解析 Building 列表
     *
     * @param response 服务器返回的 响应字符窜
     * @return 当前解析 Building 列表
     */
    private List<Building> parseAllBuildingResponse(String response) {
        // Same as parseResponse except that floor names come from floors_details instead of
        // floors.
        List<Building> buildings = new ArrayList<>();
        BuildingInfoBean buildingInfoBean = gson.fromJson(response, BuildingInfoBean.class);
        for (BuildingInfoBean.MallsBean mallsBean : buildingInfoBean.malls) {
            Building building = new Building();
            building.id = mallsBean.id;
            building.ne = new LatLng();
            building.ne.setLatitude(mallsBean.bounds.get(2));
            building.ne.setLongitude(mallsBean.bounds.get(3));
            building.sw = new LatLng();
            building.sw.setLatitude(mallsBean.bounds.get(0));
            building.sw.setLongitude(mallsBean.bounds.get(1));
            if (mallsBean.floors_details != null && mallsBean.floors_details.size() > 0) {
                building.floorIds = new String[mallsBean.floors_details.size()];
                for (int i = 0; i < mallsBean.floors_details.size(); i++) {
                    building.floorIds[i] = mallsBean.floors_details.get(i).name;
                }
            }
            buildings.add(building);
        }
        return buildings;
    }
}
