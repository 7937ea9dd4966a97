package com.tallano.location.toolkit.model;

import com.wz.ppt.model.LngLat;

import java.util.List;

/**
 * An ordered list of points; as a fence, the vertices of a polygon.
 */
public class LineString extends Geometry<List<LngLat>> {
}
