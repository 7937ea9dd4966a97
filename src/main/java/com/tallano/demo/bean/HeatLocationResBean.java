/*
 * Heat map reply: status code, message and data as lists of doubles.
 */
package com.tallano.demo.bean;

import java.util.List;

public class HeatLocationResBean {
    public int code;
    public String msg;
    public List<List<Double>> data;
}
