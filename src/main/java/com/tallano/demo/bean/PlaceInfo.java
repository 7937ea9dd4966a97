/*
 * Serializable place match with type, place, customized id and float similarity.
 */
package com.tallano.demo.bean;

import java.io.Serializable;

public class PlaceInfo implements Serializable {
    public String type;
    public String place;
    public String customizedId;
    public float similarity;
}
