/*
 * Point fix with boxed accuracy (null when unset), millisecond timestamp, spatial reference name
 * and source label.
 */
package com.tallano.demo.tracking.model;

import com.wz.ppt.model.LngLat;

import java.io.Serializable;

public class Position implements Serializable {

    public Float accuracy;

    public long timestamp = 0L;

    public LngLat point;// 代表地球上的点位置

    public String spatialReference;

    public String source = "";
}
