/*
 * Base scan record holding a timestamp and a signal strength, both starting at 0.
 */
package com.tallano.location.toolkit.model;

/**
 * 环境扫描原始数据
 *
 */
public abstract class Observation {
    public long timeStamp       = 0;
    public int signalStrength   = 0;
}
