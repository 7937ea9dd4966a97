/*
 * Four travel modes: AUTO, walking, riding and driving.
 */
package com.tallano.location.toolkit.model;

public enum TransportMode {
    AUTO,
    WALKING,
    RIDING,
    DRIVING
}
