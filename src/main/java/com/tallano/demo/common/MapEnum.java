package com.tallano.demo.common;

/**
 * Map engines: Baidu, AMap (GaoDe) and the WZ map on Mapbox.
 */
public enum MapEnum {
    BD,
    GD,
    WZ
}
