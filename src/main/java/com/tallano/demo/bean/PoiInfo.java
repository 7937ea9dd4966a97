/*
 * Serializable wrapper around a list of PlaceInfo entries.
 */
package com.tallano.demo.bean;

import java.io.Serializable;
import java.util.List;

public class PoiInfo implements Serializable {
  public List<PlaceInfo> places;
}
