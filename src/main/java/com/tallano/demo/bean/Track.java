/*
 * Track reference built from a single id string.
 */
package com.tallano.demo.bean;

public class Track {
    public String id;
    public Track(String id){
        this.id = id;
    }
}
