/*
 * Minimal asset reference carrying only an id string.
 */
package com.tallano.demo.bean;

public class Asset {
    public String id;
}
