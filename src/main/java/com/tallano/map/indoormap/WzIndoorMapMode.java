/*
 * Two constant modes, LINE and COLOR, with no fields or behaviour.
 */
package com.tallano.map.indoormap;

public enum WzIndoorMapMode {
    LINE,

    COLOR
}
