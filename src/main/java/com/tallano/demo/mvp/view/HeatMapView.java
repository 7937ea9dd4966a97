/*
 * Empty view contract that adds no callbacks beyond IView.
 */
package com.tallano.demo.mvp.view;

public interface HeatMapView extends IView {
}
