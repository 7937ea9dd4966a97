/*
 * Declares the application-wide graph: the nine listed modules supply its bindings, and @Singleton
 * lets scoped bindings keep one instance per component. Each no-argument method hands one binding
 * to callers and to components built on top of this one, such as the device component, which reads
 * getDeviceRegisterApi from it.
 */
package com.tallano.demo.dagger.component;

import com.amazonaws.services.s3.AmazonS3Client;
import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LdapApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.LoginApi;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.common.PingpingTongApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.dagger.module.AppModule;
import com.tallano.demo.dagger.module.BatterySaveModule;
import com.tallano.demo.dagger.module.GnssModule;
import com.tallano.demo.dagger.module.HttpModule;
import com.tallano.demo.dagger.module.PingPingTongModule;
import com.tallano.demo.dagger.module.S3Module;
import com.tallano.demo.dagger.module.ScenceModule;
import com.tallano.demo.dagger.module.WifiModule;
import com.tallano.demo.dagger.module.WzLocationClientModule;
import com.tallano.demo.ppt.PingPingTongManager;
import com.tallano.demo.scence.ScenceManager;
import com.tallano.demo.utils.BatterySavingManagerAccImp;
import com.tallano.location.WzLocationClient;
import com.wz.wifi.provider.WifiProvider;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AppModule.class, WzLocationClientModule.class, HttpModule.class, S3Module.class, GnssModule.class, BatterySaveModule.class,WifiModule.class,PingPingTongModule.class,ScenceModule.class})
@Singleton
public interface AppComponent {
    HeatMapApi getHeatMapApi();
    PoiApi getPoiApi();
    LearnDataApi getLearnDataApi();
    LoginApi getLoginApi();
    LdapApi getLDAPLoginApi();
    DeviceManageApi getDeviceRegisterApi();
    // Returns the S3 client that S3Module builds from the Application binding.
    AmazonS3Client client();
    WzLocationClient wzclient();
    IpLocationApi getIpApi();
    BatterySavingManagerAccImp getBatterySaveManager();
    PingpingTongApi getPingpingTongApi();
    WifiProvider getWifiprovider();
    PingPingTongManager getPPT();
    ScenceManager getScence();
    // Sets MyApp's injectable members in place on the instance passed in and returns nothing.
    void inject(MyApp app);
}
