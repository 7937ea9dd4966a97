/*
 * Pairs a Track with a place name string; TrackManager builds both.
 */
package com.tallano.demo.tracking.model;

public class PoiTrack {

    public Track trackPoint ;

    public String Place ;
}
