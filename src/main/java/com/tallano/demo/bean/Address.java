/*
 * Named address plus typed Place entries; the list starts empty rather than null.
 */
package com.tallano.demo.bean;

import java.util.ArrayList;
import java.util.List;

public class Address {
    public String name;
    public List<Place> context = new ArrayList<>();
}
