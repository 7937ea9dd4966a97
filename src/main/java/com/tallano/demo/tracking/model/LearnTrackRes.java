/*
 * Gson-mapped record holding an asset string, an id and a LocationInfo; it is Serializable.
 */
package com.tallano.demo.tracking.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LearnTrackRes implements Serializable {

    @SerializedName("asset")
    public String asset;

    @SerializedName("id")
    public String id;

    @SerializedName("location")
    public LocationInfo location;
}
