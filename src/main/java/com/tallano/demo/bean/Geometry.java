/*
 * Geometry with a type string and coordinates nested three lists deep.
 */
package com.tallano.demo.bean;

import java.util.List;

public class Geometry {
    public String type;
    public List<List<List<Double>>> coordinates;
}
