/*
 * Drives WZMap's indoor display against a local server. setUp attaches a MapView and a ListView
 * strip and points the SDK at the server through a system property. The test waits, in real time
 * with the main looper idled, until the building's GeoJSON source shows floor F1. It then checks
 * that floor F2 was saved under the app's files directory, taps the first strip item and waits for
 * the source to show that floor's content instead.
 */
package com.tallano.mapsupport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.tallano.mapsupport.utils.LatLng;
import com.tallano.mapsupport.utils.LocMode;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WZMapIndoorTest {
    /**
     * Both the id of the building's GeoJSON source and part of the saved floor file name.
     */
    private static final String BUILDING = "T2_420190025F10500001";
    private StandInServer server;
    private Activity activity;
    private MapView mapView;
    private MapboxMap mapboxMap;
    private ListView strip;
    private WZMap map;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("tallano.server", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new MapView(activity);
        strip = new ListView(activity);
        map = new WZMap();
        map.setMapView(mapView);
        // The strip passed here is the list the test later taps to change floor.
        map.initMap(null, activity, null, strip);
        // The captured map is used only to read the building's source.
        mapView.getMapAsync(ready -> mapboxMap = ready);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        map.destroy();
        server.stop();
        System.clearProperty("tallano.server");
    }

    /** Waits (real time, main looper idled) until the building's source holds text containing name. */
    private GeoJsonSource waitForFloor(String name, boolean keepLocating) throws InterruptedException {
        // Up to 80 passes with a 350 ms sleep, about 28 s plus idle time, before the test fails.
        for (int i = 0; i < 80; i++) {
            if (keepLocating) {
                // one location fix inside the building, as the SDK reports them
                map.moveCamera(new LatLng(31.1960, 121.3240), LocMode.LOC_BY_WIFI);
            }
            shadowOf(Looper.getMainLooper()).idle();
            GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource(BUILDING);
            if (source != null && source.getGeoJson().contains(name)) {
                return source;
            }
            Thread.sleep(350);
        }
        fail("the map never showed " + name);
        return null;
    }

    @Test
    public void tappingAFloorInTheStripShowsThatFloor() throws Exception {
        waitForFloor("虹桥T2航站楼 F1", true);
        // Floor F2 has to be stored here before the tap; the loop waits up to 40 × 100 ms, 4 s.
        File f2 = new File(activity.getFilesDir(), "wzmap/wz@@indoormap@@" + BUILDING + "@@F2");
        for (int i = 0; i < 40 && !f2.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(f2.exists());

        // Clicking position 0 with no view is enough to trigger the strip's item handler.
        strip.performItemClick(null, 0, 0);

        GeoJsonSource source = waitForFloor("美食广场", false);
        // The F1 place is gone, so the new floor replaced the old one in the source instead of
        // being added beside it.
        assertFalse(source.getGeoJson().contains("值机岛A"));
    }
}
