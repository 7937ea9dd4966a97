/*
 * Typed place name; the constructor takes type before name.
 */
package com.tallano.demo.bean;

public class Place {
    public String name;
    public String type;

    public Place(String type, String name){
        this.name = name;
        this.type = type;
    }
}
