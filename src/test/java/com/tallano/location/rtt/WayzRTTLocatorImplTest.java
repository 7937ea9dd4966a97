/*
 * Checks that WayzRTTLocatorImpl.locate refuses to work with fewer than three access points that
 * have both a known position and range samples. It throws an RTTException whose message reports
 * how many it got.
 */
package com.tallano.location.rtt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WayzRTTLocatorImplTest {

    @Test
    public void fewerThanThreeAccessPointsIsAnError() {
        Map<String, LatLng> positions = new HashMap<>();
        Map<String, List<DistanceInputInfo>> samples = new HashMap<>();
        positions.put("02:1a:11:08:00:01", new LatLng(39.98, 116.31));
        positions.put("02:1a:11:08:00:02", new LatLng(39.98, 116.310234));
        // Three access points have positions, but the third is never ranged.
        positions.put("02:1a:11:08:00:03", new LatLng(39.98018, 116.310234));
        samples.put("02:1a:11:08:00:01", Collections.singletonList(new DistanceInputInfo(8.0, 1L)));
        samples.put("02:1a:11:08:00:02", Collections.singletonList(new DistanceInputInfo(12.0, 1L)));
        // Ranged but not on this floor: it has no position, so it does not count.
        samples.put("02:1a:11:09:00:01", Collections.singletonList(new DistanceInputInfo(5.0, 1L)));
        try {
            // Only :01 and :02 have both a position and samples, so the count in the message is 2,
            // not 3 positioned or 3 ranged.
            new WayzRTTLocatorImpl().locate(positions, samples, new HashMap<>(), new HashMap<>(), "02:1a:11:08:00:01");
            fail("located with two access points");
        } catch (RTTException e) {
            assertTrue(e.getMessage().contains("got 2"));
        }
    }
}
