/*
 * Site record with distance, id, nested-coordinate geometry, point string, type and address.
 */
package com.tallano.demo.bean;

public class DangerSiteInfo {
    public float distanceMeters;
    public String id;
    public Geometry geometry;
    public String geoPoint;
    public String type;
    public Address address;
}
