/*
 * Implements AppComponent by turning each module factory into a Provider field once, in the
 * constructor, and then answering each accessor with that provider's get(). Callers start with
 * builder(), may pass any module, and must pass an AppModule; build() creates defaults for the
 * rest and hands all eight to initialize. Every binding except the Retrofit.Builder is wrapped in
 * DoubleCheck, so its first get() builds the object and later calls return that same object for
 * the life of this component. Providers capture each other by reference at creation, so initialize
 * must assign each dependency before any provider that takes it.
 */
package com.tallano.demo.dagger.component;

import android.app.Application;
import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;
import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LdapApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.LoginApi;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.common.MyApp_MembersInjector;
import com.tallano.demo.common.PingpingTongApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.dagger.module.AppModule;
import com.tallano.demo.dagger.module.AppModule_ProvideApplicationFactory;
import com.tallano.demo.dagger.module.AppModule_ProvideContextFactory;
import com.tallano.demo.dagger.module.AppModule_ProvideisSupportGyroFactory;
import com.tallano.demo.dagger.module.BatterySaveModule;
import com.tallano.demo.dagger.module.BatterySaveModule_ProvideBatterySavingFactory;
import com.tallano.demo.dagger.module.GnssModule;
import com.tallano.demo.dagger.module.HttpModule;
import com.tallano.demo.dagger.module.HttpModule_ProvideDeviceRegisterApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvideHeatMapApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvideIpLocationApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvideLDAPLoginApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvideLearnDataApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvideLoginApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvideOkHttpClientFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvidePingpingTongApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvidePoiApiFactory;
import com.tallano.demo.dagger.module.HttpModule_ProvideRetrofitFactory;
import com.tallano.demo.dagger.module.PingPingTongModule;
import com.tallano.demo.dagger.module.PingPingTongModule_ProvidePingPingTongManagerFactory;
import com.tallano.demo.dagger.module.S3Module;
import com.tallano.demo.dagger.module.S3Module_GetS3ClientFactory;
import com.tallano.demo.dagger.module.ScenceModule;
import com.tallano.demo.dagger.module.ScenceModule_ProvideScenceManagerFactory;
import com.tallano.demo.dagger.module.WifiModule;
import com.tallano.demo.dagger.module.WifiModule_WifiProviderFactory;
import com.tallano.demo.dagger.module.WzLocationClientModule;
import com.tallano.demo.dagger.module.WzLocationClientModule_ProvideWzLocationClientFactory;
import com.tallano.demo.dagger.module.WzLocationClientModule_ProvideWzLocationClientOptionFactory;
import com.tallano.demo.ppt.PingPingTongManager;
import com.tallano.demo.scence.ScenceManager;
import com.tallano.demo.utils.BatterySavingManagerAccImp;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.wz.wifi.provider.WifiProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds the provider for one binding; all are assigned only in initialize and never
   * reassigned.
   */
  private Provider<Retrofit.Builder> provideRetrofitProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<HeatMapApi> provideHeatMapApiProvider;

  private Provider<PoiApi> providePoiApiProvider;

  private Provider<LearnDataApi> provideLearnDataApiProvider;

  private Provider<LoginApi> provideLoginApiProvider;

  private Provider<LdapApi> provideLDAPLoginApiProvider;

  private Provider<DeviceManageApi> provideDeviceRegisterApiProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<AmazonS3Client> getS3ClientProvider;

  private Provider<Boolean> provideisSupportGyroProvider;

  private Provider<Context> provideContextProvider;

  private Provider<WzLocationClientOption> provideWzLocationClientOptionProvider;

  private Provider<WzLocationClient> provideWzLocationClientProvider;

  private Provider<IpLocationApi> provideIpLocationApiProvider;

  private Provider<BatterySavingManagerAccImp> provideBatterySavingProvider;

  private Provider<PingpingTongApi> providePingpingTongApiProvider;

  private Provider<WifiProvider> wifiProvider;

  private Provider<PingPingTongManager> providePingPingTongManagerProvider;

  private Provider<ScenceManager> provideScenceManagerProvider;

  /**
   * Private so instances come only from Builder.build(), which ensures every module argument is
   * non-null.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      WzLocationClientModule wzLocationClientModuleParam,
      HttpModule httpModuleParam,
      S3Module s3ModuleParam,
      BatterySaveModule batterySaveModuleParam,
      WifiModule wifiModuleParam,
      PingPingTongModule pingPingTongModuleParam,
      ScenceModule scenceModuleParam) {
    initialize(
        appModuleParam,
        wzLocationClientModuleParam,
        httpModuleParam,
        s3ModuleParam,
        batterySaveModuleParam,
        wifiModuleParam,
        pingPingTongModuleParam,
        scenceModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: a factory receives the current value of a provider field, so assigning a
   * dependency after its user would hand the user null. For example, the OkHttpClient provider is
   * set first, then Retrofit takes it, then every Api provider takes Retrofit.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam,
      final WzLocationClientModule wzLocationClientModuleParam,
      final HttpModule httpModuleParam,
      final S3Module s3ModuleParam,
      final BatterySaveModule batterySaveModuleParam,
      final WifiModule wifiModuleParam,
      final PingPingTongModule pingPingTongModuleParam,
      final ScenceModule scenceModuleParam) {
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(HttpModule_ProvideOkHttpClientFactory.create(httpModuleParam));
    // Unscoped: each request builds a new Retrofit.Builder on the shared OkHttpClient
    this.provideRetrofitProvider =
        HttpModule_ProvideRetrofitFactory.create(httpModuleParam, provideOkHttpClientProvider);
    // Every Api provider shares the one Retrofit provider; with DoubleCheck each Api is built
    // once, from its own fresh Retrofit.Builder, on its first get().
    this.provideHeatMapApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvideHeatMapApiFactory.create(httpModuleParam, provideRetrofitProvider));
    this.providePoiApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvidePoiApiFactory.create(httpModuleParam, provideRetrofitProvider));
    this.provideLearnDataApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvideLearnDataApiFactory.create(httpModuleParam, provideRetrofitProvider));
    this.provideLoginApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvideLoginApiFactory.create(httpModuleParam, provideRetrofitProvider));
    this.provideLDAPLoginApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvideLDAPLoginApiFactory.create(httpModuleParam, provideRetrofitProvider));
    this.provideDeviceRegisterApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvideDeviceRegisterApiFactory.create(
                httpModuleParam, provideRetrofitProvider));
    // Assigned before the S3 client provider, which is built from the Application.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam));
    this.getS3ClientProvider =
        DoubleCheck.provider(
            S3Module_GetS3ClientFactory.create(s3ModuleParam, provideApplicationProvider));
    // One cached Context feeds the gyro check, location client, battery manager, wifi provider,
    // PingPingTong manager and scence manager.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // Start of a chain: Context, then this gyro-support Boolean, then the location client option,
    // then the client, which also takes Context; the four must stay in this order, and the gyro
    // value is computed only once per component.
    this.provideisSupportGyroProvider =
        DoubleCheck.provider(
            AppModule_ProvideisSupportGyroFactory.create(appModuleParam, provideContextProvider));
    this.provideWzLocationClientOptionProvider =
        DoubleCheck.provider(
            WzLocationClientModule_ProvideWzLocationClientOptionFactory.create(
                wzLocationClientModuleParam, provideisSupportGyroProvider));
    this.provideWzLocationClientProvider =
        DoubleCheck.provider(
            WzLocationClientModule_ProvideWzLocationClientFactory.create(
                wzLocationClientModuleParam,
                provideContextProvider,
                provideWzLocationClientOptionProvider));
    // Placed after the location chain; only its position after the Retrofit provider matters.
    this.provideIpLocationApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvideIpLocationApiFactory.create(httpModuleParam, provideRetrofitProvider));
    this.provideBatterySavingProvider =
        DoubleCheck.provider(
            BatterySaveModule_ProvideBatterySavingFactory.create(
                batterySaveModuleParam, provideContextProvider));
    // Assigned before the PingPingTong manager provider, which takes this API along with Context.
    this.providePingpingTongApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvidePingpingTongApiFactory.create(
                httpModuleParam, provideRetrofitProvider));
    this.wifiProvider =
        DoubleCheck.provider(WifiModule_WifiProviderFactory.create(wifiModuleParam, provideContextProvider));
    this.providePingPingTongManagerProvider =
        DoubleCheck.provider(PingPingTongModule_ProvidePingPingTongManagerFactory.create(
                pingPingTongModuleParam, provideContextProvider, providePingpingTongApiProvider));
    this.provideScenceManagerProvider =
        DoubleCheck.provider(ScenceModule_ProvideScenceManagerFactory.create(scenceModuleParam, provideContextProvider));

  }

  /**
   * Every accessor only calls get() on a DoubleCheck-wrapped provider, so repeated calls return
   * the object built on the first call.
   */
  @Override
  public HeatMapApi getHeatMapApi() {
    return provideHeatMapApiProvider.get();
  }

  @Override
  public PoiApi getPoiApi() {
    return providePoiApiProvider.get();
  }

  @Override
  public LearnDataApi getLearnDataApi() {
    return provideLearnDataApiProvider.get();
  }

  @Override
  public LoginApi getLoginApi() {
    return provideLoginApiProvider.get();
  }

  @Override
  public LdapApi getLDAPLoginApi() {
    return provideLDAPLoginApiProvider.get();
  }

  @Override
  public DeviceManageApi getDeviceRegisterApi() {
    return provideDeviceRegisterApiProvider.get();
  }

  @Override
  public AmazonS3Client client() {
    return getS3ClientProvider.get();
  }

  /**
   * The first call walks the whole chain: Context, gyro Boolean, option, then the client; later
   * calls reuse all four.
   */
  @Override
  public WzLocationClient wzclient() {
    return provideWzLocationClientProvider.get();
  }

  @Override
  public IpLocationApi getIpApi() {
return provideIpLocationApiProvider.get();
  }

  @Override
  public BatterySavingManagerAccImp getBatterySaveManager() {
    return provideBatterySavingProvider.get();
  }

  @Override
  public PingpingTongApi getPingpingTongApi() {
    return providePingpingTongApiProvider.get();
  }

  @Override
  public WifiProvider getWifiprovider() {
    return wifiProvider.get();
  }

  @Override
  public PingPingTongManager getPPT() {
    return providePingPingTongManagerProvider.get();
  }

  @Override
  public ScenceManager getScence() {
    return provideScenceManagerProvider.get();
  }

  @Override
  public void inject(MyApp app) {
    injectMyApp(app);
  }

  /**
   * Sets six members in this order, and each get() builds its object if no accessor has yet. The
   * option set at the fourth step is the same instance the location client at the first step was
   * built with, because both come from the one cached option provider.
   */
  private MyApp injectMyApp(MyApp instance) {
    MyApp_MembersInjector.injectClient(instance, provideWzLocationClientProvider.get());
    MyApp_MembersInjector.injectIpLocationApi(instance, provideIpLocationApiProvider.get());
    MyApp_MembersInjector.injectScenceManager(instance, provideScenceManagerProvider.get());
    MyApp_MembersInjector.injectOption(instance, provideWzLocationClientOptionProvider.get());
    MyApp_MembersInjector.injectBatterySavingManagerAccImp(
        instance, provideBatterySavingProvider.get());
    MyApp_MembersInjector.injectProvider(instance, wifiProvider.get());
    return instance;
  }

  /**
   * Collects module instances; each setter throws NullPointerException on null, and calling a
   * setter twice keeps the last value.
   */
  public static final class Builder {
    private AppModule appModule;

    private WzLocationClientModule wzLocationClientModule;

    private HttpModule httpModule;

    private S3Module s3Module;

    private BatterySaveModule batterySaveModule;

    private WifiModule wifiModule;

    private PingPingTongModule pingPingTongModule;

    private ScenceModule scenceModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder wzLocationClientModule(WzLocationClientModule wzLocationClientModule) {
      this.wzLocationClientModule = Preconditions.checkNotNull(wzLocationClientModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    public Builder s3Module(S3Module s3Module) {
      this.s3Module = Preconditions.checkNotNull(s3Module);
      return this;
    }

    @Deprecated
    public Builder gnssModule(GnssModule gnssModule) {
      Preconditions.checkNotNull(gnssModule);
      return this;
    }

    public Builder batterySaveModule(BatterySaveModule batterySaveModule) {
      this.batterySaveModule = Preconditions.checkNotNull(batterySaveModule);
      return this;
    }

    public Builder wifiModule(WifiModule wifiModule) {
      this.wifiModule = Preconditions.checkNotNull(wifiModule);
      return this;
    }

    public Builder pingPingTongModule(PingPingTongModule pingPingTongModule) {
      this.pingPingTongModule = Preconditions.checkNotNull(pingPingTongModule);
      return this;
    }

    public Builder scenceModule(ScenceModule scenceModule) {
      this.scenceModule = Preconditions.checkNotNull(scenceModule);
      return this;
    }

    /**
     * AppModule has no default: if appModule(...) was never called, checkBuilderRequirement throws
     * IllegalStateException. Each other missing module is created with its no-argument constructor
     * and stored in the Builder, so a second build() reuses those module objects but returns a new
     * component with its own cached instances.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (wzLocationClientModule == null) {
        this.wzLocationClientModule = new WzLocationClientModule();
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      if (s3Module == null) {
        this.s3Module = new S3Module();
      }
      if (batterySaveModule == null) {
        this.batterySaveModule = new BatterySaveModule();
      }
      if (wifiModule == null) {
        this.wifiModule = new WifiModule();
      }
      if (pingPingTongModule == null) {
        this.pingPingTongModule = new PingPingTongModule();
      }
      if (scenceModule == null) {
        this.scenceModule = new ScenceModule();
      }
      return new DaggerAppComponent(
          appModule,
          wzLocationClientModule,
          httpModule,
          s3Module,
          batterySaveModule,
          wifiModule,
          pingPingTongModule,
          scenceModule);
    }
  }
}
