package com.tallano.location.toolkit.model;

import java.io.Serializable;

/**
 * 地点-定位地点的距离信息<br>
 *邻近点离定位点的直线距离
 */
public class Distance implements Serializable{
    /**
     * 定位点和邻近点的直线距离
     */
    public Double line = 0.0;
}
