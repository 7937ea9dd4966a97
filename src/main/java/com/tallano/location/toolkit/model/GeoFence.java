package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fence: a Point with pointRadius (metres) for a circle, or a LineString of vertices for a
 * polygon. activeTime holds hour ranges "start-end"; none means always active.
 */
public class GeoFence implements Serializable {
    public String id;
    public String name;
    public List<Geometry> geometries;
    public int pointRadius;
    public String[] activeTime;
    public long createTime;
}
