/*
 * Heat map query body whose Gson annotations fix the JSON keys type, code, dt, polygon and page;
 * polygon is a list of coordinate lists.
 */
package com.tallano.demo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeatmapLocationRequest {
    @SerializedName("type") public int type;
    @SerializedName("code") public String code;
    @SerializedName("dt") public String dt;
    @SerializedName("polygon") public List<List<Double>> polygon;
    @SerializedName("page") public int page;
}
