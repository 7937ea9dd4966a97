/*
 * Four transport modes: walking, driving, riding and an AUTO value.
 */
package com.tallano.location;

public enum WzTransportMode {
    WALKING,
    DRIVING,
    RIDING,
    AUTO
}
