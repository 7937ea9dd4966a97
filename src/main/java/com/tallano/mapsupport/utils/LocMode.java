/*
 * Lists three location modes, named by their locating source.
 */
package com.tallano.mapsupport.utils;

public enum LocMode {
    LOC_BY_IP, LOC_BY_WIFI, LOC_BY_CELL

}
