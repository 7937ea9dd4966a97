/*
 * Checks that MarkerManager keeps circle properties given for a layer id that does not exist yet,
 * and applies them when the first marker creates the layer. The MapboxMap arrives through
 * getMapAsync only after the main looper is idled.
 */
package com.tallano.map.marker;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarkerManagerTest {

    @Test
    public void pointPropertiesGivenBeforeTheLayerAreUsedWhenItIsCreated() {
        MapboxMap[] ready = new MapboxMap[1];
        new MapView(RuntimeEnvironment.getApplication()).getMapAsync(map -> ready[0] = map);
        // Without this idle the callback has not run, ready[0] is null and MarkerManager gets no
        // map.
        shadowOf(Looper.getMainLooper()).idle();
        MarkerManager markers = new MarkerManager(ready[0]);

        markers.setPointProperties("trace-start", circleColor("#e74c3c"));
        // Setting properties alone does not create the layer.
        assertNull(ready[0].getLayer("trace-start"));

        markers.addSingleMarker("trace-start", new LatLng(31.196, 121.324));
        CircleLayer layer = (CircleLayer) ready[0].getLayer("trace-start");
        // The layer created by addSingleMarker carries the colour given before it existed.
        assertEquals("#e74c3c", layer.getCircleColor().getValue());
    }
}
