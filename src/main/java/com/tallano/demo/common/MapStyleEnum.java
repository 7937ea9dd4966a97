package com.tallano.demo.common;

/**
 * Styles of the WZ map, each backed by an asset style file.
 */
public enum MapStyleEnum {
    DEFAULT,
    LIGHT_BLUE,
    GRAY_WHITE,
    DARK_BLUE
}
