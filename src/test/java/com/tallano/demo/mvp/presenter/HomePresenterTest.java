package com.tallano.demo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tallano.demo.bean.DangerSiteInfo;
import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.location.WzLocation;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.mapsupport.Map;
import com.wz.ppt.model.LngLat;
import com.wz.wifi.provider.DefaultWifiNetwork;
import com.wz.wifi.provider.WifiNetwork;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/**
 * The home screen's requests through HomePresenter against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    private static StandInServer server;

    /** What the view and the map were told: method name and arguments. */
    private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
    private HomePresenter presenter;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("tallano.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("tallano.server");
        server.stop();
    }

    @After
    public void tearDown() {
        presenter.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private <V> V recorder(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return null;
        }));
    }

    private void attach() {
        AppComponent c = MyApp.getAppContext().getAppComponent();
        presenter = new HomePresenter(MyApp.getAppContext(), recorder(Map.class), c.getHeatMapApi(), c.getLearnDataApi(),
                c.getPoiApi(), c.getIpApi(), c.wzclient());
        presenter.attachView(recorder(HomeView.class));
        presenter.setFount();
    }

    /** Runs the main looper until a call of that name arrives; returns its arguments. */
    private Object[] await(String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                for (Object[] call : calls) {
                    if (call[0].equals(name)) {
                        calls.remove(call);
                        return (Object[]) call[1];
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void learnModeGeocodesThePickedPointAndUploadsItsScan() throws Exception {
        attach();
        LngLat picked = new LngLat(121.324, 31.195);
        presenter.getGeoAddress(MyApp.getAppContext(), picked);
        TrackResponse address = (TrackResponse) await("getGeoAddress")[0];
        assertTrue(address.location.address.name.length() > 0);

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Vector<WifiNetwork> scan = new Vector<>();
        scan.add(new DefaultWifiNetwork("02:54:32:10:01:02", 45));
        presenter.postLearnTrack(activity, picked, scan);
        await("learnSuccess");
        presenter.postLearnTrack(activity, picked, new Vector<>());
        assertEquals("上传失败(400)", await("learnFail")[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dangerSiteLayerFindsTheWaterNearTheFixAndDrawsIt() throws Exception {
        MyApp.getAppContext().globalInfo.setLayerType("SP_DANGER_SITE_LAYER", true);
        attach();
        WzLocation fix = new WzLocation();
        fix.setLatitude(31.1895);
        fix.setLongitude(121.3300);
        presenter.updateLocation();   // as on map ready: the next fix loads the layers
        EventBus.getDefault().postSticky(new KnowULocation(fix, KnowULocation.FROM.WZ));

        Object[] answer = await("getDangerSiteSuccess");
        assertEquals(200, answer[0]);
        List<DangerSiteInfo> sites = (List<DangerSiteInfo>) answer[1];
        assertEquals("W-SH-0001", sites.get(0).id);
        presenter.showDangerSite(sites);
        assertEquals(1, ((com.mapbox.geojson.FeatureCollection) await("setPolygonSite")[0]).features().size());
    }
}
