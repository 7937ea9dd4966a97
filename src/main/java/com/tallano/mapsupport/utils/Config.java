/*
 * Declares one shared integer constant, implicitly public static final.
 */
package com.tallano.mapsupport.utils;

public interface Config {
    int BD_GD_COLOR = 0x6F303941;
}
