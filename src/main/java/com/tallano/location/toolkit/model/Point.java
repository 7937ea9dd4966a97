/*
 * A geometry made of one coordinate; as a fence, a circle's centre.
 */
package com.tallano.location.toolkit.model;

import com.wz.ppt.model.LngLat;

public class Point extends Geometry<LngLat> {
}
