/*
 * Checks that one server answer, parsed into a TrackResponse, reaches a WzLocation intact by two
 * routes. In the first, it is written to the disk cache and read back through
 * WzLocationClient.getLastKnownLocation. In the second, MessageHelper sends it as a Message whose
 * obj is a Bundle. Both tests start from the same JSON constant and share one assertion helper, so
 * a field dropped on either route fails the same checks. The message test puts its handler on the
 * main looper, so it must drain that looper before reading what it captured.
 */
package com.tallano.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.utils.CacheUtil;
import com.tallano.location.toolkit.utils.MessageHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer, cached by the service and read back by the client; and the same answer as the
 * service's message Bundle carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationCacheTest {

    /**
     * The answer both tests parse. Its address context mixes entries with a code, without one, and
     * with an id, so the country, city code, district, floor and building getters each read a
     * different kind of entry.
     */
    private static final String ANSWER = "{\"id\":\"loc-1\",\"tags\":[{\"id\":\"t1\",\"name\":\"vip\"}],"
            + "\"location\":{\"timestamp\":1700000000000,"
            + "\"position\":{\"point\":{\"longitude\":116.397,\"latitude\":39.909,\"altitude\":44.0},"
            + "\"source\":\"wifi\",\"accuracy\":12.5,\"confidence\":0.9},"
            + "\"place\":{\"id\":\"p1\",\"type\":\"mall\",\"name\":\"Sun Plaza\",\"category\":{\"id\":7,\"name\":\"shopping\"}},"
            + "\"address\":{\"name\":\"1 Long Street\",\"context\":["
            + "{\"type\":\"country\",\"name\":\"China\",\"code\":\"CN\"},"
            + "{\"type\":\"city\",\"name\":\"Beijing\",\"code\":\"110000\"},"
            + "{\"type\":\"admin.district\",\"name\":\"Dongcheng\",\"code\":\"110101\"},"
            + "{\"type\":\"floor\",\"name\":\"3\"},"
            + "{\"type\":\"building\",\"id\":\"b9\",\"name\":\"Tower B\"}]},"
            + "\"nearbyPlaces\":[{\"name\":\"Cafe\",\"type\":\"poi\"}]}}";

    /**
     * Checks shared by both routes. The city is checked by its code and the country and district
     * by name, following the getters used. Accuracy is a float, so it gets a float tolerance. Id,
     * source and tags are left to each test, because only the cache route is expected to report
     * source "cache".
     */
    private static void assertAnswer(WzLocation location) {
        assertEquals(39.909, location.getLatitude(), 1e-9);
        assertEquals(116.397, location.getLongitude(), 1e-9);
        assertEquals(12.5f, location.getAccuracy(), 1e-6);
        assertEquals("Sun Plaza", location.getPlace().getName());
        assertEquals(7, location.getPlace().getCategoryId());
        assertEquals("1 Long Street", location.getAddress());
        assertEquals("China", location.getCountry());
        assertEquals("110000", location.getCityCode());
        assertEquals("Dongcheng", location.getDistrict());
        assertEquals("3", location.getFloor());
        assertEquals("Tower B", location.getBuildingName());
        assertEquals("Cafe", location.getNearbyPlaces().get(0).getName());
    }

    @Test
    public void cachedLocationComesBackWithPointPlaceAndAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The answer is parsed once and written back out with toJsonString, so the cache holds
        // that output rather than the raw constant.
        TrackResponse answer = new TrackResponse(new JSONObject(ANSWER), null);
        // as BaseServiceController caches a delivered result
        CacheUtil.cacheLastWzlocation(answer.toJsonString(), "", context, "com.tallano.location.appkey");

        // A new client built from the context alone, with no option or listener, is enough to read
        // the cache written above.
        WzLocation location = new WzLocationClient(context).getLastKnownLocation();

        assertNotNull(location);
        assertAnswer(location);
        assertEquals("loc-1", location.getId());
        // Read from the cache, the fix reports source "cache", not the "wifi" source inside the
        // answer's position.
        assertEquals("cache", location.getSource());
    }

    @Test
    public void bundledLocationComesBackWithPointPlaceAndAddress() throws Exception {
        final List<Bundle> sent = new ArrayList<>();
        // The handler belongs to the main looper, so the message posted by sendLocationToClient
        // waits in the queue until that looper is idled. Only messages with what 4 are kept, and
        // their obj is cast to the Bundle the helper built.
        MessageHelper.getInstance().initMessageHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    sent.add((Bundle) msg.obj);
                }
            }
        });
        MessageHelper.getInstance().sendLocationToClient(new TrackResponse(new JSONObject(ANSWER), null));
        // If the looper is not idled, the message is never handled, sent stays empty and
        // sent.get(0) throws.
        ShadowLooper.idleMainLooper();

        // Rebuilding the fix from the Bundle lets the same shared checks run as for the cache
        // route.
        WzLocation location = new WzLocation(sent.get(0));

        assertAnswer(location);
        assertEquals("vip", location.getTags().get(0).getName());
        // MessageHelper hands out one shared instance, so the handler set above would otherwise
        // stay in place for later tests.
        MessageHelper.getInstance().destroy();
    }
}
