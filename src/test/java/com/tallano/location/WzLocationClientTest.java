/*
 * Runs WzLocationClient against a WzService that Robolectric creates and binds, and against a
 * local HTTP server, with Wi-Fi scans faked through the WifiManager shadow. setUp points the SDK
 * at the server through a system property, grants the location and Wi-Fi permissions, wires the
 * service's binder for bindService and records privacy consent. tearDown undoes all of this, first
 * stopping every client made through client(). The work runs on the main looper: await and idleFor
 * idle it in real time, and Recorder keeps whatever the listeners get. The server's per-path
 * request count shows whether locating ran, paused or was held back.
 */
package com.tallano.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;

import com.tallano.location.toolkit.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * The client bound to WzService in the app's process, its controllers posting the device's Wi-Fi
 * scan to the stand-in server, and the answers coming back to the listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WzLocationClientTest {

    /**
     * The screen and consent tests compare the server's count for this path before and after an
     * event to tell whether the client posted anything.
     */
    private static final String TRACE_PATH = "/positioning/trace/v1/traces";

    private StandInServer server;
    private Application app;
    private WzService service;
    /**
     * Every client made through client(); tearDown stops each one so that no controller goes on
     * posting into the next test.
     */
    private final List<WzLocationClient> clients = new ArrayList<>();

    /** Everything a listener received, in order. */
    static class Recorder implements WzLocationListener, WzGeoFenceEventListener, WzSceneListener {
        final List<WzLocation> locations = new ArrayList<>();
        final List<WzException> errors = new ArrayList<>();
        final List<WzGeoFenceEvent> fenceEvents = new ArrayList<>();
        final List<String> scenes = new ArrayList<>();

        public void onLocationReceived(WzLocation location) { locations.add(location); }
        /**
         * The onA callbacks do nothing, so assertions only see what arrives through
         * onLocationReceived and onLocationError.
         */
        public void onALocationReceived(WzLocation location) { }
        public void onLocationError(WzException e) { errors.add(e); }
        public void onALocationError(WzException e) { }
        public void onGeoFenceEventReceived(List<WzGeoFenceEvent> events) { fenceEvents.addAll(events); }
        /**
         * Each scene change is kept as one string, "enter main" or "enter main/sub" when a sub
         * place is given, so a test can compare the order as a list.
         */
        public void onEnter(WzLocation location, WzPlace main, WzPlace sub) {
            scenes.add("enter " + main.getName() + (sub == null ? "" : "/" + sub.getName()));
        }
        public void onLeave(WzLocation location, WzPlace scene) { scenes.add("leave " + scene.getName()); }

        /**
         * Returns the first recorded event of the given type, or null if none has arrived yet,
         * which is what await polls on.
         */
        WzGeoFenceEvent event(WzGeoFenceEventType type) {
            for (WzGeoFenceEvent e : fenceEvents) if (e.getEventType() == type) return e;
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // Set before the service and any client exist, so that code reading
        // Constants.SERVER_PROPERTY finds this server's URL.
        System.setProperty(Constants.SERVER_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        // Robolectric does not create a bound service itself: the service declared in the manifest
        // is created here and its binder handed to bindService.
        service = Robolectric.setupService(WzService.class);
        // Registers the binder from onBind, so a client's bindService to WzService reaches the
        // same instance that tearDown destroys.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WzService.class),
                service.onBind(new Intent(app, WzService.class)));
        // Consent is on for every test; withoutConsentNothingIsSent turns it off before its client
        // starts.
        MapsInitializer.updatePrivacyAgree(app, true);
    }

    @After
    public void tearDown() {
        for (WzLocationClient client : clients) client.stopLocation();
        service.onDestroy();
        server.stop();
        // Cleared so the URL of a stopped server does not carry over into other test classes in
        // the same JVM.
        System.clearProperty(Constants.SERVER_PROPERTY);
    }

    /**
     * Arguments alternate BSSID and signal level, so scan("a", -45, "b", -70) gives two results
     * named ap0 and ap2 after the argument index. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private void scan(Object... macAndLevel) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < macAndLevel.length; i += 2) {
            ScanResult r = new ScanResult();
            r.BSSID = (String) macAndLevel[i];
            r.SSID = "ap" + i;
            r.level = (Integer) macAndLevel[i + 1];
            r.frequency = 2412;
            r.capabilities = "[WPA2-PSK-CCMP]";
            results.add(r);
        }
        // The results are stored on the WifiManager shadow, and the SDK gets them back from
        // getScanResults.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
    }

    /**
     * Builds a client with the demo access key, the given service mode and a 2000 ms interval, and
     * records it for tearDown.
     */
    private WzLocationClient client(int serviceMode) {
        WzLocationClientOption option = new WzLocationClientOption();
        option.setAccessKey("demo-access-key");
        option.setServiceMode(serviceMode);
        option.setInterval(2000);
        WzLocationClient client = new WzLocationClient(app, option);
        clients.add(client);
        return client;
    }

    /** Runs the main looper (scan broadcasts, replies) until the condition holds or 15 s pass. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each idle, so one that already holds returns at once.
        // The 20 ms sleep gives work on other threads time to post back to the looper.
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the deadline, so a condition that came true on the last pass
        // still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    private static void idleFor(long millis) throws Exception {
        // Keeps the looper running for the whole span so that interval timers and broadcasts can
        // fire while a count is being watched.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void twoAccessPointSetsGiveTwoServerPositions_andOptionAndListenerSwap() throws Exception {
        final Recorder first = new Recorder();
        final Recorder second = new Recorder();
        WzLocationClient client = client(0);

        // Terminal 2, first floor: the server weights the two access points by signal.
        scan("02:54:32:10:01:01", -45, "02:54:32:10:01:02", -70);
        // Taken before startLocation, so the fix's time must lie between this moment, less 1 ms,
        // and the assertion.
        long before = System.currentTimeMillis();
        client.startLocation(first);
        await(() -> !first.locations.isEmpty());
        WzLocation shanghai = first.locations.get(0);
        assertEquals(31.195, shanghai.getLatitude(), 1e-6);
        assertEquals(121.32116, shanghai.getLongitude(), 1e-5);
        assertEquals("F1", shanghai.getFloor());
        assertEquals("虹桥T2航站楼", shanghai.getBuildingName());
        assertEquals("值机岛A", shanghai.getPlace().getName());
        assertFalse(shanghai.getNearbyPlaces().isEmpty());
        // The fix carries the time the server gave it (the filter keeps whole milliseconds).
        assertTrue(shanghai.getTime() >= before - 1 && shanghai.getTime() <= System.currentTimeMillis());

        // Handed on as a Parcelable or through a Java object stream, the fix keeps what it carries.
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the parcel, so createFromParcel reads from the first byte
        // written.
        shanghai.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WzLocation parcelled = WzLocation.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization round trip; writeObject throws NotSerializableException if WzLocation
        // or anything it holds is not Serializable.
        new ObjectOutputStream(bytes).writeObject(shanghai);
        WzLocation read = (WzLocation) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Both copies must agree with the original, including the nearby place count and the
        // source.
        for (WzLocation copy : Arrays.asList(parcelled, read)) {
            assertEquals(31.195, copy.getLatitude(), 1e-6);
            assertEquals("虹桥T2航站楼", copy.getBuildingName());
            assertEquals("值机岛A", copy.getPlace().getName());
            assertEquals(shanghai.getNearbyPlaces().size(), copy.getNearbyPlaces().size());
            assertEquals(shanghai.getSource(), copy.getSource());
        }

        // Stop, swap option and listener, start again: only the new listener hears.
        client.stopLocation();
        // The new option sets only the access key and a 3000 ms interval; no service mode is
        // given.
        WzLocationClientOption option = new WzLocationClientOption();
        option.setAccessKey("demo-access-key");
        option.setInterval(3000);
        client.setLocationOption(option);
        client.setLocationListener(second);
        // With no argument, startLocation uses the listener set just before.
        client.startLocation();
        await(() -> !second.locations.isEmpty());
        // first got its one fix before stopLocation, so a count of 1 shows that neither a late
        // reply nor the restarted client reached the old listener.
        assertEquals(1, first.locations.size());

        // The last result, in memory, and from the disk cache for a client started with fast location.
        WzLocation last = second.locations.get(second.locations.size() - 1);
        // The in-memory last fix is the very object the listener got, and read this way it reports
        // source "cache".
        assertSame(last, client.getLastKnownLocation());
        assertEquals("cache", client.getLastKnownLocation().getSource());
        Recorder third = new Recorder();
        WzLocationClientOption fast = new WzLocationClientOption();
        fast.setFastLocation(true);
        // client(0) adds this client to tearDown's list, and the option passed next carries only
        // fast location.
        WzLocationClient again = client(0);
        again.setLocationOption(fast);
        again.startLocation(third);
        // Read right after startLocation with no await, so the cached fix has to be delivered
        // inside that call, or get(0) throws.
        assertEquals("cache", third.locations.get(0).getSource());
        // The same time as the last live fix shows this is that answer read back from the disk
        // cache.
        assertEquals(last.getTime(), third.locations.get(0).getTime());
    }

    @Test
    public void screenOffPausesLocating_andAStoppedClientStaysStoppedWhenTheScreenComesOn() throws Exception {
        final Recorder recorder = new Recorder();
        WzLocationClient client = client(0);
        scan("02:54:32:10:01:01", -45, "02:54:32:10:01:02", -70);
        client.startLocation(recorder);
        await(() -> !recorder.locations.isEmpty());
        // Started again, the service builds new controllers for the option.
        client.stopLocation();
        client.startLocation();
        await(() -> recorder.locations.size() >= 2);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The 500 ms lets a request already under way land before the count is taken. The 4500 ms
        // that follow span more than two 2000 ms intervals with no new request.
        idleFor(500);
        int sent = server.requestCount(TRACE_PATH);
        idleFor(4500);
        assertEquals(sent, server.requestCount(TRACE_PATH));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Turning the screen back on has to resume posting without any call on the client.
        await(() -> server.requestCount(TRACE_PATH) > sent);

        client.stopLocation();
        idleFor(500);
        int afterStop = server.requestCount(TRACE_PATH);
        // After stopLocation, a screen-off and screen-on pair must not restart locating: 5000 ms
        // is two and a half intervals with the count unchanged.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idleFor(5000);
        assertEquals(afterStop, server.requestCount(TRACE_PATH));
    }

    @Test
    public void unknownAccessPointsGiveTheNoResultError() throws Exception {
        final Recorder recorder = new Recorder();
        // The server has no answer for these two BSSIDs, so the client reports error 1010 and no
        // location.
        scan("0a:00:00:00:00:01", -40, "0a:00:00:00:00:02", -55);
        client(0).startLocation(recorder);
        await(() -> !recorder.errors.isEmpty());
        assertEquals(1010, recorder.errors.get(0).getErrorCode());
        assertTrue(recorder.locations.isEmpty());
    }

    @Test
    public void enteringARoundFenceGivesItsEvent_andFencesAreListedAndDeleted() throws Exception {
        final Recorder recorder = new Recorder();
        WzLocationClient client = client(WzServiceMode.SERVICE_MODE_GEOFENCE);
        // Deletes whatever fences are already listed, so the count of 1 below counts only this
        // test's fence.
        for (WzGeoFence old : client.getAllGeoFence()) client.deleteGeoFence(old.getFenceId());
        client.setGeoFenceEventListener(recorder);

        // Centred about 4 m east of where the server places the first test's access points
        // (31.195, 121.32116): 0.00004 degrees of longitude at latitude 31.195 is about 3.8 m.
        WzRoundGeoFence fence = new WzRoundGeoFence(new WzLatLng(31.195, 121.3212), 100);
        fence.setName("check-in");
        client.addRoundGeoFence(fence);
        // The fence id is known only from the CREATED event, so the test waits for it before
        // listing fences.
        await(() -> recorder.event(WzGeoFenceEventType.CREATED) != null);
        String fenceId = recorder.event(WzGeoFenceEventType.CREATED).getFenceId();
        assertEquals(1, client.getAllGeoFence().size());
        assertEquals(fenceId, client.getAllGeoFence().get(0).getFenceId());

        scan("02:54:32:10:01:01", -45, "02:54:32:10:01:02", -70);
        // Locating starts only after the fence exists, so the first fix inside it gives ENTER.
        client.startLocation(recorder);
        await(() -> recorder.event(WzGeoFenceEventType.ENTER) != null);
        assertEquals(fenceId, recorder.event(WzGeoFenceEventType.ENTER).getFenceId());
        // The ENTER event carries the name set on the fence before it was added.
        assertEquals("check-in", recorder.event(WzGeoFenceEventType.ENTER).getName());

        client.deleteGeoFence(fenceId);
        assertTrue(client.getAllGeoFence().isEmpty());
    }

    @Test
    public void sceneListenerEntersTheBuildingThenThePlace() throws Exception {
        final Recorder recorder = new Recorder();
        WzLocationClient client = client(1);
        client.setSceneListener(recorder);
        // A single access point is enough for this mode to place the device in the building and at
        // the place.
        scan("02:54:32:10:01:01", -45);
        client.startLocation(recorder);
        await(() -> recorder.scenes.size() >= 2);
        // The building is entered alone first, then entered again with the place as its sub place.
        // Only these first two entries are checked.
        assertEquals(Arrays.asList("enter 虹桥T2航站楼", "enter 虹桥T2航站楼/值机岛A"), recorder.scenes.subList(0, 2));
    }

    @Test
    public void withoutConsentNothingIsSent() throws Exception {
        // Consent is withdrawn before the client exists, so the client starts without it.
        MapsInitializer.updatePrivacyAgree(app, false);
        final Recorder recorder = new Recorder();
        scan("02:54:32:10:01:01", -45, "02:54:32:10:01:02", -70);
        client(0).startLocation(recorder);
        // A scan-results broadcast shows that scanning went on on the device even though nothing
        // reached the server.
        await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(i.getAction())));
        // Three seconds covers more than one 2000 ms interval, so a request that consent did not
        // hold back would have shown in the count.
        idleFor(3000);
        assertEquals(0, server.requestCount(TRACE_PATH));
        assertTrue(recorder.locations.isEmpty() && recorder.errors.isEmpty());

        // Consent is given back without restarting the client; the same client must then post and
        // deliver a fix.
        MapsInitializer.updatePrivacyAgree(app, true);
        await(() -> !recorder.locations.isEmpty());
        assertTrue(server.requestCount(TRACE_PATH) > 0);
    }
}
