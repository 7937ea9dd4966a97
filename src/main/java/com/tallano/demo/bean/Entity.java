/*
 * Holder for a single name string.
 */
package com.tallano.demo.bean;

public class Entity {
    public String name;
}
