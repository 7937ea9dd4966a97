package com.tallano.demo.bean;

/**
 * A nearby place as listed on the home and "more" screens.
 */
public class Near {
    public String name;
    public String type;
    public String floor;
    public String location;

    public Near(String name, String type, String floor, String location) {
        this.name = name;
        this.type = type;
        this.floor = floor;
        this.location = location;
    }
}
