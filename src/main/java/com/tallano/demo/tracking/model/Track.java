/*
 * Gson-serialized track: id, device asset, location, millisecond timestamp and producing product;
 * TrackManager fills all of these except in generateScanPoiTrack.
 */
package com.tallano.demo.tracking.model;

import com.google.gson.annotations.SerializedName;
import com.wz.ppt.model.Asset;
import com.tallano.location.toolkit.model.Product;

import java.io.Serializable;

public class Track implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("asset")
    public Asset asset;

    @SerializedName("location")
    public LocationInfo location;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("product")
    public Product product;


}
