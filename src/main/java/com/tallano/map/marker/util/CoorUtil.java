/*
 * Builds a zoom-driven circle-radius expression in which the radius doubles with each zoom level
 * and equals baseRadium at zoom 16; getRadius supplies each stop's value.
 */
package com.tallano.map.marker.util;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import static com.mapbox.mapboxsdk.style.expressions.Expression.exponential;
import static com.mapbox.mapboxsdk.style.expressions.Expression.interpolate;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.zoom;

public class CoorUtil {

    /**
     * Stops run from zoom 9 to zoom 24 and are linear between them. With baseRadium 4, zoom 9
     * gives 4·2⁻⁷ = 0.03125, zoom 16 gives 4 and zoom 18 gives 16.
     */
    public static Expression getCircle(float baseRadium) {
        return interpolate(exponential(1f), zoom(),
                stop(9f,  getRadius(baseRadium,2f,-7)),
                stop(10f, getRadius(baseRadium,2f,-6)),
                stop(11f, getRadius(baseRadium,2f,-5)),
                stop(12f, getRadius(baseRadium,2f,-4)),
                stop(13f, getRadius(baseRadium,2f,-3)),
                stop(14f, getRadius(baseRadium,2f,-2)),
                stop(15f, getRadius(baseRadium,2f,-1)),
                stop(16f, baseRadium),
                stop(17f, getRadius(baseRadium,2f,1)),
                stop(18f, getRadius(baseRadium,2f,2)),
                stop(19f, getRadius(baseRadium,2f,3)),
                stop(20f, getRadius(baseRadium,2f,4)),
                stop(21f, getRadius(baseRadium,2f,5)),
                stop(22f, getRadius(baseRadium,2f,6)),
                stop(23f, getRadius(baseRadium,2f,7)),
                stop(24f, getRadius(baseRadium,2f,8)));
    }

    /**
     * Returns baseRadium·mu^i; a negative i shrinks the value, so (3, 2, -2) gives 0.75. The
     * product is computed in double and then narrowed to float.
     */
    public static float getRadius(float baseRadium, float mu, int i) {
        double pow = Math.pow(mu, i);
        return (float) (baseRadium*pow);
    }
}
