/*
 * Robolectric tests of the location tracking chain: a WzSDKTrackingManager with two handlers, fed
 * fixes after BatterySavingManagerAccImp has classified a window of accelerometer samples, and a
 * ConstraintHandler on its own. A proxy Map records each pin move, so the number of pins is the
 * number of fixes the chain let through, and a proxy HomeView ignores every call. The first test
 * checks that a still profile drops a fix about 1 m from the previous one but keeps one about 110
 * m away, and that a moving profile keeps the 1 m step. The second checks that a far fix is pulled
 * back to 5 m from the first.
 */
package com.tallano.demo.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.demo.utils.BatterySavingManagerAccImp;
import com.tallano.demo.utils.LatLngCalUtil;
import com.tallano.location.WzLocation;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.LatLng;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class TrackingChainTest {

    /**
     * Positions passed to moveWzSDKLocationPin, in call order.
     */
    private final List<LatLng> pins = new ArrayList<>();

    /** A map that only records where the SDK pin is put. */
    private final Map map = (Map) Proxy.newProxyInstance(Map.class.getClassLoader(), new Class<?>[]{Map.class},
            (proxy, method, args) -> {
                if (method.getName().equals("moveWzSDKLocationPin")) pins.add((LatLng) args[0]);
                return null;
            });

    private final HomeView view = (HomeView) Proxy.newProxyInstance(HomeView.class.getClassLoader(),
            new Class<?>[]{HomeView.class}, (proxy, method, args) -> null);

    /**
     * Builds a fix with accuracy 10, tagged with the WZ source as the manager receives it.
     */
    private static KnowULocation fix(double lat, double lon) {
        WzLocation location = new WzLocation();
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        return new KnowULocation(location, KnowULocation.FROM.WZ);
    }

    /** One 5 s window of accelerometer samples of the given magnitude. */
    private static void profile(float magnitude) {
        // The profile lives in a singleton, so each call first stops the old one, then feeds 50
        // equal linear-acceleration samples along x and runs process() on them.
        BatterySavingManagerAccImp manager = BatterySavingManagerAccImp.getInstance();
        manager.stopProfile();
        for (int i = 0; i < 50; i++) {
            manager.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
                    .setValues(new float[]{magnitude, 0, 0}).build());
        }
        manager.process();
    }

    @Test
    public void stillDeviceDropsNearbyFixesAndMovingDeviceKeepsThem() {
        WzSDKTrackingManager manager = new WzSDKTrackingManager(map);
        manager.addLatLngHandler(new NopHandler());
        manager.addLatLngHandler(new TruncateNearbyHandler());

        // Still profile: the second fix, about 1 m from the first, is dropped, so one pin is
        // placed and the geofence toast flag stays off.
        profile(0.1f);
        manager.handleLocation(fix(31.196000, 121.324000), view);
        manager.handleLocation(fix(31.196009, 121.324000), view);   // about 1 m away
        assertEquals(1, pins.size());
        assertFalse(MyApp.getAppContext().globalInfo.getShouldShowGeoFenceToast());

        // 0.001 degree of latitude, about 110 m, passes even while still, and this fix turns the
        // toast flag on.
        manager.handleLocation(fix(31.197000, 121.324000), view);   // about 110 m away
        assertEquals(2, pins.size());
        assertTrue(MyApp.getAppContext().globalInfo.getShouldShowGeoFenceToast());

        // Moving profile: the same 1 m step now reaches the map.
        profile(3f);
        manager.handleLocation(fix(31.197009, 121.324000), view);
        assertEquals(3, pins.size());
    }

    @Test
    public void constraintLimitsEachStepToFiveMetresFromTheFirstFix() {
        ConstraintHandler handler = new ConstraintHandler();
        LatLng first = new LatLng(31.196000, 121.324000);
        // The first fix is returned unchanged, as the same object.
        assertSame(first, handler.handle(first));

        LatLng far = new LatLng(31.196180, 121.324000);              // about 20 m north
        LatLng step = handler.handle(far);
        // Distance must be 5 m within 0.01 m, and the step lies between the first fix and the far
        // one on the same meridian.
        assertEquals(5.0, LatLngCalUtil.getDistance(first.lat, first.lon, step.lat, step.lon), 0.01);
        assertTrue(step.lat > first.lat && step.lat < far.lat);
    }
}
